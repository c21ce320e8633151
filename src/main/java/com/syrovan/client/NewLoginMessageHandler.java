/*
 * Handles two login-screen messages. Code 1003 reads the app version and asks ClientManager to
 * check it, and code 1008 forwards progress to the wait dialog. Other codes are ignored.
 */
package com.syrovan.client;

import android.os.Handler;
import android.os.Message;

import com.syrovan.task.ClientManager;

/**
 *
 * @brief Handler子类，处理本activity的消息
 *
 */
final class NewLoginMessageHandler extends Handler {
    final NewLoginActivity activity;

    NewLoginMessageHandler(NewLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1003: {
                String version = activity.getAppVersion();
                // An empty version skips the version check; getAppVersion must not return null, or
                // equals throws.
                if (!version.equals("")) {
                    ClientManager.getInstance().checkAppVersion(version);
                }
                break;
            }

            case 1008:
                // arg1 is the percentage. arg2 goes where other callers pass a string resource id,
                // so senders must pack both.
                activity.waitDialog.setProgress(msg.arg1, msg.arg2);
                break;

            default:
                break;
        }
    }
}
