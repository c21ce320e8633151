/*
 * Runs each time the popup it is registered on is dismissed, by any route, and puts the
 * new_login_more icon back on the show-popup button.
 */
package com.syrovan.client;

import android.widget.PopupWindow;

import com.syrovan.client.yun.R;

final class LoginMoreDismissListener implements PopupWindow.OnDismissListener {
    final NewLoginActivity activity;

    LoginMoreDismissListener(NewLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss() {
        activity.showPopupButton.setImageResource(R.drawable.new_login_more);
    }
}
