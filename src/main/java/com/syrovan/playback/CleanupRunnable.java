/*
 * Sets the shared fileListener's closed flag, after which its run returns without touching the
 * list or the dialog.
 */
package com.syrovan.playback;

final class CleanupRunnable implements Runnable {

    final PlaybackFileList fileList;

    CleanupRunnable(PlaybackFileList fileList) {
        this.fileList = fileList;
    }

    @Override
    public final void run() {
        // Runs after any search still queued: its result is no longer shown.
        fileList.fileListener.closed = true;
    }
}
