/*
 * Confirm button of the play screen's exit prompt. It reads the activity's exiting flag and, only
 * when that flag is false, asks the activity to exit.
 */
package com.syrovan.client;

import android.view.View;

final class PlayExitConfirmClickListener implements View.OnClickListener {
    final PlayActivity activity;

    PlayExitConfirmClickListener(PlayActivity activity) {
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
