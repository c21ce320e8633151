/*
 * First step of password retrieval. It checks the user name, then checks the contact field against
 * the configured loginMode. It asks for an SMS code when the field is an eleven-digit number and
 * for a reset mail otherwise. RetrievePwdStartCallback receives the reply.
 */
package com.syrovan.account;

import android.view.View;

import com.syrovan.client.yun.R;
import com.syrovan.task.ClientManager;

/**
 * Checks the user name and the mail address or mobile number, then asks for the reset: a mail
 * (147) or an SMS code (146).
 */
final class RetrievePwdCompleteListener implements View.OnClickListener {
    final RetrievePwdActivity activity;

    RetrievePwdCompleteListener(RetrievePwdActivity owner) {
        activity = owner;
    }

    @Override
    public void onClick(View v) {
        String user = activity.userInput.getText().trim();
        String info = activity.infoInput.getText().trim();
        activity.userPrompt.setVisibility(View.GONE);
        activity.infoPrompt.setVisibility(View.GONE);
        if (user.equals("")) {
            activity.userPrompt.setText(R.string.register_no_user);
            activity.userPrompt.setVisibility(View.VISIBLE);
            return;
        }
        int loginMode = ClientManager.getInstance().getConfig().loginMode;
        boolean mobile = info.matches("^\\d{11}$");
        boolean mail = info.matches("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$");
        if ((loginMode == 1 && !mobile) || (loginMode == 2 && !mobile && !mail)
                || (loginMode != 1 && loginMode != 2 && !mail)) {
            activity.infoPrompt.setVisibility(View.VISIBLE);
            return;
        }
        activity.loadingDialog.show();
        // A value can't match both patterns, since the mobile pattern allows only digits, so in
        // mode 2 a number goes the SMS way.
        if (mobile) {
            ClientManager.getInstance().requestCaptcha(info);
        } else {
            ClientManager.getInstance().requestResetPasswordByEmail(user, info);
        }
    }
}
