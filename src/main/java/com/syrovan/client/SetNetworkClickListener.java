/*
 * Like the new login screen's wireless listener, it starts the system wireless settings and then
 * dismisses the activity's confirmDialog, which must exist when the click arrives.
 */
package com.syrovan.client;

import android.content.Intent;
import android.view.View;

/**
 * Opens the system network settings from the older login screen's network dialog.
 */
final class SetNetworkClickListener implements View.OnClickListener {
    final LoginActivity activity;

    SetNetworkClickListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startActivity(new Intent(android.provider.Settings.ACTION_WIRELESS_SETTINGS));
        activity.confirmDialog.dismiss();
    }
}
