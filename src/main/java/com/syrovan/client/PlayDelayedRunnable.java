package com.syrovan.client;

final class PlayDelayedRunnable implements Runnable {
    final PlayActivity activity;

    PlayDelayedRunnable(PlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        // Calls into the activity with false each time it runs.
        PlayActivity.access$5400(activity, false);
    }
}
