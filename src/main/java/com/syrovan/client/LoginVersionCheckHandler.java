/*
 * Runs the version check for the older login screen when a message reaches this handler. It reads
 * the app version name from the activity and passes it to the shared ClientManager.
 */
package com.syrovan.client;

import android.os.Handler;
import android.os.Message;

import com.syrovan.task.ClientManager;

/**
 * The older login screen's own messages: 1003 starts the app version check.
 */
final class LoginVersionCheckHandler extends Handler {
    final LoginActivity activity;

    LoginVersionCheckHandler(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 1003) {
            String version = activity.getAppVersionName();
            // Only a non-empty version name is sent. Message codes other than 1003 do nothing.
            if (!version.equals("")) {
                ClientManager.getInstance().checkAppVersion(version);
            }
        }
    }
}
