/*
 * The login button first checks the network and shows LoginActivity's network dialog when there is
 * none. Otherwise it checks the user, then the password, and shows one message in loginFailText.
 * When both are filled it writes them, the device model and the OS release into ClientManager's
 * shared loginInfo and starts the login. LoginStepHandler drives the steps after that.
 */
package com.syrovan.client;

import android.os.Build;
import android.view.View;

import com.syrovan.client.yun.R;
import com.syrovan.task.ActivityUtil;
import com.syrovan.task.ClientManager;

/**
 * The older login screen's login button: checks network and fields, then starts the login.
 */
final class LoginClickListener implements View.OnClickListener {
    final LoginActivity activity;

    LoginClickListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The previous failure text is hidden on every click.
        activity.loginFailText.setVisibility(View.GONE);
        String user = activity.userEdit.getText().toString().trim();
        // The password is trimmed too, so "  pw " is sent as "pw".
        String password = activity.passwordEdit.getText().toString().trim();
        if (!ActivityUtil.isNetworkAvailable(activity.getApplicationContext())) {
            LoginActivity.showNetworkDialog(activity);
        } else if (user.equals("")) {
            activity.loginFailText.setText(R.string.login_no_user);
            activity.loginFailText.setVisibility(View.VISIBLE);
        } else if (password.equals("")) {
            activity.loginFailText.setText(R.string.login_no_pwd);
            activity.loginFailText.setVisibility(View.VISIBLE);
        } else {
            ClientManager.getInstance().getConfig().loginInfo.user = user;
            ClientManager.getInstance().getConfig().loginInfo.password = password;
            ClientManager.getInstance().getConfig().loginInfo.model = Build.MODEL;
            ClientManager.getInstance().getConfig().loginInfo.version = Build.VERSION.RELEASE;
            ClientManager.getInstance().login();
            activity.loadingDialog.show();
        }
    }
}
