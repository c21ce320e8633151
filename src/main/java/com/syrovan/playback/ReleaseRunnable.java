/*
 * Quits the looper of the file list's handler, which ends that thread's message loop, then
 * interrupts the search thread itself.
 */
package com.syrovan.playback;

final class ReleaseRunnable implements Runnable {

    final PlaybackFileList fileList;

    ReleaseRunnable(PlaybackFileList fileList) {
        this.fileList = fileList;
    }

    @Override
    public final void run() {
        // Posted last, so the search thread stops after the cleanup ran.
        fileList.handler.getLooper().quit();
        fileList.searchThread.interrupt();
    }
}
