package com.syrovan.client;

import android.content.Intent;
import android.view.View;

final class WirelessSettingsClickListener2 implements View.OnClickListener {
    final NewLoginActivity activity;

    WirelessSettingsClickListener2(NewLoginActivity activity) {
        this.activity = activity;
    }

    // 调用系统网络设置
    @Override
    public void onClick(View v) {
        Intent i1 = new Intent(android.provider.Settings.ACTION_WIRELESS_SETTINGS);
        activity.startActivity(i1);
        // The network dialog is closed after launching settings, so it is gone when the user
        // returns.
        activity.networkDialog.dismiss();
    }
}
