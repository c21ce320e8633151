/*
 * Stops the playback worker by quitting playHandler's looper and then interrupting playThread.
 */
package com.syrovan.playback;

final class StopRunnable implements Runnable {

    final LocalPlayBackDisplay display;

    StopRunnable(LocalPlayBackDisplay localDisplay)
    {
        display = localDisplay;
    }

    public void run() {
        // Quitting the looper ends its message loop so the thread can run to completion.
        display.playHandler.getLooper().quit(); // 停止回放线程的消息循环
        display.playThread.interrupt(); // 中断该线程
    }
}
