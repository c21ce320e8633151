/*
 * Handles message 322 by reading the saved "user_info" preferences, copying the platform address
 * and the stored login fields into the shared ClientManager session, and then calling
 * LauchActivity.enterLogin. Each path through case 322 ends in exactly one enterLogin call, and
 * any other message code is ignored.
 */
package com.syrovan.client;

import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;

import com.syrovan.task.ActivityUtil;
import com.syrovan.task.AppConfig;
import com.syrovan.task.ClientManager;

final class LaunchPrefsHandler extends Handler {
    final LauchActivity activity;

    LaunchPrefsHandler(LauchActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            case 322:
                // Mode 0 opens the app's private preferences file. A missing key falls back to the
                // given default, so platformAddress keeps its current value when nothing was
                // stored.
                final SharedPreferences prefs = activity.getSharedPreferences("user_info", 0);
                // Defaults to true, so a missing key counts as a recorded exit.
                final boolean exitFlag = prefs.getBoolean("isAppExit", true);
                AppConfig.platformAddress = prefs.getString("platform_address", AppConfig.platformAddress);
                ActivityUtil.init(activity);
                ClientManager.getInstance().getSession().loginInfo.user = prefs.getString("user1", null);
                ClientManager.getInstance().getSession().loginInfo.password = prefs.getString("pwd1", null);
                ClientManager.getInstance().getSession().loginInfo.model = prefs.getString("model", null);
                ClientManager.getInstance().getSession().loginInfo.version = prefs.getString("version_release", null);
                if (ClientManager.getInstance().getSession().loginInfo.user == null
                        || ClientManager.getInstance().getSession().loginInfo.user.equals("")) {
                    LauchActivity.enterLogin(activity, false);
                    return;
                }
                // With a stored user, the second argument is the inverse of isAppExit. It is true
                // only when the flag was saved as false.
                if (exitFlag) {
                    LauchActivity.enterLogin(activity, false);
                    return;
                } else {
                    LauchActivity.enterLogin(activity, true);
                    return;
                }
            default:
                return;
        }
    }
}
