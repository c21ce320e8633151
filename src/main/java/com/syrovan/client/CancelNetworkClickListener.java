/*
 * Refusing the network dialog finishes the login screen and then calls its exitApp.
 */
package com.syrovan.client;

import android.view.View;

/**
 * "No" in the older login screen's network dialog closes the app.
 */
final class CancelNetworkClickListener implements View.OnClickListener {
    final LoginActivity activity;

    CancelNetworkClickListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
        activity.exitApp();
    }
}
