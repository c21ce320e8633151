/*
 * Opens the play screen's stream popup from its stream button, but only after three checks pass.
 */
package com.syrovan.client;

import android.view.View;

import com.syrovan.task.ActivityUtil;

final class PlayStreamChooseClickListener implements View.OnClickListener {
    final PlayActivity activity;

    PlayStreamChooseClickListener(PlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // A click that ActivityUtil.isFastClick reports is dropped before any activity state is
        // read.
        if (!ActivityUtil.isFastClick()) {
            // Acts only when the activity is not busy and a stream is running.
            if (!activity.isBusy)
            {
                if (activity.isStreaming) {
                    PlayActivity.showStreamPopup(activity);
                }
            }
        }
    }
}
