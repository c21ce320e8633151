/*
 * Validates the registration form when nextButton is tapped. It reaches the views through the
 * activity held by the PolicyCheckListener that created it. The checks run in order: user name,
 * then password presence, length and match. The first failure sets and shows a prompt, then
 * returns. Only a form that passes every check saves the user name and shows the loading dialog.
 */
package com.syrovan.account;

import android.view.View;

import com.syrovan.client.yun.R;
import com.syrovan.task.ClientManager;

/**
 * Register button listener.
 */
final class RegisterSubmitListener implements View.OnClickListener {
    final PolicyCheckListener policyListener;
    
    RegisterSubmitListener(PolicyCheckListener listener) {
        policyListener = listener;
    }
    @Override
    public void onClick(View v) {
        // Values are trimmed, so input made only of spaces counts as empty below.
        String user = policyListener.activity.userInput.getText().trim();
        String pwd = policyListener.activity.pwdInput.getText().trim();

        String confirmPwd = policyListener.activity.confirmPwdInput.getText().trim();
        
        // Both prompts are hidden first, so a message from an earlier tap does not stay once its
        // field is fixed.
        policyListener.activity.userPrompt.setVisibility(View.GONE);
        policyListener.activity.pwdPrompt.setVisibility(View.GONE);
        
        // 用户名检查
        if (user.equals("")) {
            policyListener.activity.userPrompt.setText(R.string.register_no_user);
            policyListener.activity.userPrompt.setVisibility(View.VISIBLE);
            return;
        } else if (!user.matches("^[\\w\u4e00-\u9fa5]{1,15}$")) {
            policyListener.activity.userPrompt.setText(R.string.register_invalid_user);
            policyListener.activity.userPrompt.setVisibility(View.VISIBLE);
            return;
        }
        
        // 密码检查
        if (pwd.equals("") || confirmPwd.equals("")) {
            policyListener.activity.pwdPrompt.setText(R.string.register_no_pwd);
            policyListener.activity.pwdPrompt.setVisibility(View.VISIBLE);
            return;
        } else {
            int size = pwd.length();
            // Only lengths 1 to 15 pass; for example a 16-character password shows
            // register_invalid_pwd.
            if (size <= 0 || size > 15) {
                policyListener.activity.pwdPrompt.setText(R.string.register_invalid_pwd);
                policyListener.activity.pwdPrompt.setVisibility(View.VISIBLE);
                return;
            } else if (!pwd.equals(confirmPwd)) {
                policyListener.activity.pwdPrompt.setText(R.string.register_different_pwd);
                policyListener.activity.pwdPrompt.setVisibility(View.VISIBLE);
                return;
            }
        }
        
        ClientManager.getInstance().saveUserName(user);
        
        policyListener.activity.loadingDialog.show();
    }

}
