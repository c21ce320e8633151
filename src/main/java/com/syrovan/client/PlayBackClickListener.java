/*
 * Back button of the play screen. The activity decides about leaving in confirmExit; this listener
 * never finishes it directly.
 */
package com.syrovan.client;

import android.view.View;

final class PlayBackClickListener implements View.OnClickListener {
    final PlayActivity activity;

    PlayBackClickListener(PlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // Any click asks the activity to confirm the exit.
        activity.confirmExit();
    }
}
