/*
 * Back button of the new system message screen. It forwards every click to the held activity's
 * onBackKey, whichever view was clicked.
 */
package com.syrovan.client;

import android.view.View;

final class SystemMsgBackClickListener implements View.OnClickListener {
    final NewSystemMsgActivity activity;

    SystemMsgBackClickListener(NewSystemMsgActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // Any click is handled like the back key.
        activity.onBackKey();
    }
}
