package com.syrovan.client;

import android.view.View;

final class MoreActionClickListener implements View.OnClickListener {
    final NewMoreActivity activity;

    MoreActionClickListener(NewMoreActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // Any click opens the activity's confirm dialog, whichever view was clicked.
        activity.confirmDialog.open();
    }
}
