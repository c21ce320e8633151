package com.syrovan.client;

import android.view.View;

final class MoreActionClickListener implements View.OnClickListener {
    final NewMoreActivity activity;

    MoreActionClickListener(NewMoreActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // The dialog's cancel closes it.
        activity.confirmDialog.dismiss();
    }
}
