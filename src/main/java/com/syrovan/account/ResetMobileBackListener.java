/*
 * Checks the SMS code and the new password on the reset page. It then opens the loading dialog and
 * asks ClientManager to reset the password with the page's userName and infoText.
 * ResetMobileStartCallback handles the reply.
 */
package com.syrovan.account;

import android.view.View;

import com.syrovan.client.yun.R;
import com.syrovan.task.ClientManager;

/**
 * The reset page's button: checks the SMS code and the new password, then resets the password
 * (148/248).
 */
final class ResetMobileBackListener implements View.OnClickListener {
    final ResetMobileActivity activity;

    ResetMobileBackListener(ResetMobileActivity owner) {
        activity = owner;
    }

    @Override
    public void onClick(View v) {
        String code = activity.codeInput.getText().toString().trim();
        String pwd = activity.pwdInput.getText().trim();
        String confirmPwd = activity.confirmPwdInput.getText().trim();
        // 0 means no error. Each check sets a string resource id and the first failing check wins,
        // so an empty code hides a password mismatch.
        int error = 0;
        if (code.equals("")) {
            error = R.string.register_no_code;
        } else if (pwd.equals("") || confirmPwd.equals("")) {
            error = R.string.register_no_pwd;
        } else if (pwd.length() > 15) {
            error = R.string.register_invalid_pwd;
        } else if (!pwd.equals(confirmPwd)) {
            error = R.string.register_different_pwd;
        }
        if (error != 0) {
            activity.statusText.setText(error);
            activity.statusText.setVisibility(View.VISIBLE);
            return;
        }
        activity.statusText.setVisibility(View.GONE);
        activity.loadingDialog.show();
        ClientManager.getInstance().requestResetPasswordByMobile(activity.userName, activity.infoText, code, pwd);
    }
}
