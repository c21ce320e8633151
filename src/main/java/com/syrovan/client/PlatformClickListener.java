/*
 * Holds the login activity and, on any click, calls LoginActivity's static showSettingDialog with
 * it. The view argument is ignored.
 */
package com.syrovan.client;

import android.view.View;

/**
 * Opens the platform address dialog of the older login screen.
 */
final class PlatformClickListener implements View.OnClickListener {
    final LoginActivity activity;

    PlatformClickListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        LoginActivity.showSettingDialog(activity);
    }
}
