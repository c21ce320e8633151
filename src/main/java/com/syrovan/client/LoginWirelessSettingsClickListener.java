/*
 * Sends the user from the new login screen's network dialog to the system wireless settings
 * screen.
 */
package com.syrovan.client;

import android.content.Intent;
import android.view.View;

final class LoginWirelessSettingsClickListener implements View.OnClickListener {
    /**
     * networkDialog on this activity must already exist when a click arrives, because onClick
     * dismisses it with no check.
     */
    final NewLoginActivity activity;

    LoginWirelessSettingsClickListener(NewLoginActivity activity) {
        this.activity = activity;
    }

    // 调用系统网络设置
    @Override
    public void onClick(View v) {
        activity.startActivity(new Intent(android.provider.Settings.ACTION_WIRELESS_SETTINGS));
        // The network dialog is closed after launching settings, so it is gone when the user
        // returns.
        activity.networkDialog.dismiss();
    }
}
