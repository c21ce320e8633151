package com.syrovan.client;

import android.view.View;

final class PlayControlClickListener implements View.OnClickListener {
    final PlayActivity activity;

    PlayControlClickListener(PlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // Taps are ignored while the activity is already exiting.
        if (activity.exiting) {
            return;
        }
        activity.exitActivity();
    }
}
