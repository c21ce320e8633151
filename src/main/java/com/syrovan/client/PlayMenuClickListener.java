package com.syrovan.client;

import android.view.View;

/**
 * Opens the activity's prompt dialog, which must already exist when the tap arrives.
 */
final class PlayMenuClickListener implements View.OnClickListener {
    final PlayActivity activity;

    PlayMenuClickListener(PlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.promptDialog.show();
    }
}
