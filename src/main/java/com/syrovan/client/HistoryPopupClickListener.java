/*
 * Passes the click to LoginActivity's static toggleHistoryPopup with the stored activity, which
 * decides whether to open or close.
 */
package com.syrovan.client;

import android.view.View;

/**
 * Opens or closes the account history of the older login screen.
 */
final class HistoryPopupClickListener implements View.OnClickListener {
    final LoginActivity activity;

    HistoryPopupClickListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        LoginActivity.toggleHistoryPopup(activity);
    }
}
