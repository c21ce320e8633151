/*
 * Posted by PlayLoginThread once the connection is prepared, so loadLanDevice runs on the message
 * handler's thread.
 */
package com.syrovan.client;

final class PlayLoginFinishRunnable implements Runnable {
    final PlayLoginThread thread;

    PlayLoginFinishRunnable(PlayLoginThread thread) {
        this.thread = thread;
    }

    @Override
    public final void run() {
        thread.activity.loadLanDevice();
    }
}
