/*
 * Handles the login button. It closes any open download dialog, hides the old error and reads the
 * trimmed fields. It then checks the network, the username and the password in that order,
 * stopping at the first problem. When all pass, it fills ClientManager's loginInfo, optionally
 * from stored server settings. It then starts the login and shows the wait dialog at 0 percent,
 * which later steps raise.
 */
package com.syrovan.client;

import android.content.SharedPreferences;
import android.os.Build;
import android.view.View;

import com.syrovan.client.yun.R;
import com.syrovan.task.ActivityUtil;
import com.syrovan.task.ClientManager;
import com.syrovan.upgrade.DownloadService;

/**
 *
 * @brief 登录
 *
 */
final class LoginSubmitClickListener implements View.OnClickListener {
    final NewLoginActivity activity;

    LoginSubmitClickListener(NewLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // 点击登录时，隐藏下载
        if (DownloadService.downloadDialog != null && DownloadService.downloadDialog.isShowing()) {
            DownloadService.downloadDialog.dismiss();
        }
        // 登录
        activity.loginFailText.setVisibility(View.GONE);
        // Step1: 读取用户名密码
        String username = activity.usernameEdit.getText().toString().trim();
        String password = activity.passwordEdit.getText().toString().trim();
        // With no network, the dialog is shown and neither field is checked.
        if (!ActivityUtil.isNetworkAvailable(activity.getApplicationContext())) {
            NewLoginActivity.showNetworkDialog(activity);
        } else {
            // Step2: 显示fail
            if (username.equals("")) {
                activity.loginFailText.setText(R.string.login_no_user);
                activity.loginFailText.setVisibility(View.VISIBLE);
            } else if (password.equals("")) {
                activity.loginFailText.setText(R.string.login_no_pwd);
                activity.loginFailText.setVisibility(View.VISIBLE);
            } else {
                // Step3: 设置用户信息
                ClientManager.getInstance().getData().loginInfo.user = username;
                ClientManager.getInstance().getData().loginInfo.password = password;
                ClientManager.getInstance().getData().loginInfo.model = Build.MODEL;
                ClientManager.getInstance().getData().loginInfo.version = android.os.Build.VERSION.RELEASE;
                // 网络类型为3时，使用本地配置文件里的网络地址
                if (ClientManager.getInstance().getData().netType == 3) {
                    SharedPreferences ipInfo = activity.getSharedPreferences("user_info", 0);
                    ClientManager.getInstance().getData().loginInfo.ip = ipInfo.getString(
                            "ServerAddress",
                            ClientManager.getInstance().getData().loginInfo.ip);
                    // The stored int is narrowed to a short, so values above 32767 wrap; for
                    // example, 40000 becomes -25536.
                    ClientManager.getInstance().getData().loginInfo.port = (short) ipInfo.getInt(
                            "serverport",
                            ClientManager.getInstance().getData().loginInfo.port);
                    ClientManager.getInstance().getData().webServiceAddress = ipInfo.getString(
                            "WebServiceAddr",
                            ClientManager.getInstance().getData().webServiceAddress);
                }
                // 登录
                ClientManager.getInstance().login();
                activity.waitDialog.show();
                activity.waitDialog.setProgress(0, R.string.progress_login_server);
            }
        }
    }
}
