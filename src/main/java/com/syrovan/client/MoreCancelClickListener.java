/*
 * Cancel button of the confirm dialog on the new "more" screen. The clicked view is ignored and
 * the activity's dialog is closed.
 */
package com.syrovan.client;

import android.view.View;

final class MoreCancelClickListener implements View.OnClickListener {
    final NewMoreActivity activity;

    MoreCancelClickListener(NewMoreActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // The dialog's cancel closes it.
        activity.confirmDialog.dismiss();
    }
}
