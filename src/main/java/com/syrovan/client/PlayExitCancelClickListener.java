/*
 * Cancel side of the play screen's exit prompt, the counterpart of PlayExitConfirmClickListener.
 * Only the dialog is closed; no other activity state is changed.
 */
package com.syrovan.client;

import android.view.View;

/**
 * Closes the activity's prompt dialog (the exit was cancelled).
 */
final class PlayExitCancelClickListener implements View.OnClickListener {
    final PlayActivity activity;

    PlayExitCancelClickListener(PlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.promptDialog.dismiss();
    }
}
