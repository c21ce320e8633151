/*
 * Checks the second registration step and sends it. Mode 0 checks a mail address; any other mode
 * checks an eleven-digit mobile number and a non-empty SMS code. On success the loading dialog
 * opens and ClientManager is asked to register. The reply arrives in RegisterStartCallback
 * (144/145 or 244/245), which closes the dialog.
 */
package com.syrovan.account;

import android.view.View;

import com.syrovan.client.yun.R;
import com.syrovan.task.ClientManager;

/**
 * Register button listener: checks the mail address or the mobile number and its code, then sends
 * the registration.
 */
final class RegisterButtonListener implements View.OnClickListener {
    final RegisterActivity activity;

    RegisterButtonListener(RegisterActivity owner) {
        activity = owner;
    }

    @Override
    public void onClick(View v) {
        // All three prompts are hidden first, so only the error found by this click shows.
        activity.mailPrompt.setVisibility(View.GONE);
        activity.mobilePrompt.setVisibility(View.GONE);
        activity.codePrompt.setVisibility(View.GONE);
        // The password of the first step is the one registered.
        ClientManager.getInstance().getConfig().loginInfo.password = activity.pwdInput.getText().trim();
        if (activity.mode == 0) {
            String mail = activity.mailInput.getText().trim();
            if (!mail.matches("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$")) {
                activity.mailPrompt.setText(R.string.register_invalid_mail);
                activity.mailPrompt.setVisibility(View.VISIBLE);
                return;
            }
            activity.loadingDialog.show();
            ClientManager.getInstance().requestRegisterByEmail(mail);
        } else {
            String mobile = activity.mobileInput.getText().toString().trim();
            String code = activity.mobileCodeInput.getText().toString().trim();
            if (!mobile.matches("^\\d{11}$")) {
                activity.mobilePrompt.setText(R.string.register_invalid_mobile);
                activity.mobilePrompt.setVisibility(View.VISIBLE);
                return;
            }
            // A code of only spaces is empty after the trim and is refused here.
            if (code.equals("")) {
                activity.codePrompt.setText(R.string.register_no_code);
                activity.codePrompt.setVisibility(View.VISIBLE);
                return;
            }
            activity.loadingDialog.show();
            ClientManager.getInstance().requestRegisterByMobile(mobile, code);
        }
    }
}
