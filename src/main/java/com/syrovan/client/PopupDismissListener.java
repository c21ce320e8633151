/*
 * Set on the account history popup so that the more button's icon goes back to login_more on every
 * dismiss, whatever closed the popup.
 */
package com.syrovan.client;

import android.widget.PopupWindow;

import com.syrovan.client.yun.R;

/**
 * Restores the "more" icon of the older login screen when its account history closes.
 */
final class PopupDismissListener implements PopupWindow.OnDismissListener {
    final LoginActivity activity;

    PopupDismissListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss() {
        activity.moreButton.setImageResource(R.drawable.login_more);
    }
}
