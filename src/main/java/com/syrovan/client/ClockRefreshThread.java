package com.syrovan.client;

/**
 * Posts 324 about once a second while isRecording is true. An interrupt only gets logged;
 * clearing the flag is what ends the loop.
 */
final class ClockRefreshThread extends Thread {
    final PlayActivity activity;

    ClockRefreshThread(PlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        super.run();
        while (activity.isRecording) {
            activity.lifecycleListener.messageHandler.sendEmptyMessage(324);
            try {
                sleep(1000L);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }
}
