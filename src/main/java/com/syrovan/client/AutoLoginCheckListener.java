/*
 * Saves the auto-login checkbox state as "auto_login" in the private "user_info" preferences each
 * time the box changes, so no separate save step is needed.
 */
package com.syrovan.client;

import android.app.Activity;
import android.content.SharedPreferences;
import android.widget.CompoundButton;

/**
 *
 * @brief 自动登录勾选
 *
 */
final class AutoLoginCheckListener implements CompoundButton.OnCheckedChangeListener {
    final Activity activity;

    AutoLoginCheckListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        //直接更新配置
        SharedPreferences p = activity.getSharedPreferences("user_info", 0);
        SharedPreferences.Editor edittor = p.edit();
        edittor.putBoolean("auto_login", isChecked);
        // commit writes to storage before it returns, so the value is stored by the time this
        // handler ends.
        edittor.commit();
    }
}
