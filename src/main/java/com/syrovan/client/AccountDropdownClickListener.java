/*
 * Click handler that forwards every click to the static NewLoginActivity.togglePopup with the held
 * activity. It keeps no state of its own.
 */
package com.syrovan.client;

import android.view.View;

final class AccountDropdownClickListener implements View.OnClickListener {
    final NewLoginActivity activity;

    AccountDropdownClickListener(NewLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        NewLoginActivity.togglePopup(activity);
    }
}
