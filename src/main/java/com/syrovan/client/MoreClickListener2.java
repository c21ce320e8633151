package com.syrovan.client;

import android.view.View;

/**
 * Opens or closes the account history of the older login screen.
 */
final class MoreClickListener2 implements View.OnClickListener {
    final LoginActivity activity;

    MoreClickListener2(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        LoginActivity.toggleHistoryPopup(activity);
    }
}
