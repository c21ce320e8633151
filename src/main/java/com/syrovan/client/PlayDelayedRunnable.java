package com.syrovan.client;

final class PlayDelayedRunnable implements Runnable {
    final PlayActivity activity;

    PlayDelayedRunnable(PlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        // Hides the bars and records that they are hidden, so the next centre tap shows them.
        PlayActivity.updateControlsVisible(activity, false);
        activity.controlsHidden = true;
    }
}
