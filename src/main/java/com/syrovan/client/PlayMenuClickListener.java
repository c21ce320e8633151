package com.syrovan.client;

import android.view.View;

/**
 * Closes the activity's prompt dialog (the exit was cancelled).
 */
final class PlayMenuClickListener implements View.OnClickListener {
    final PlayActivity activity;

    PlayMenuClickListener(PlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.promptDialog.dismiss();
    }
}
