/*
 * Maps each result code of the registration flow to a change on RegisterActivity. The success
 * codes hide the first step's views (143), or toast and close the page (144/145). The failure
 * codes write a text into the prompt next to the field at fault. Every case except 246 dismisses
 * the loading dialog. Unknown codes are ignored.
 */
package com.syrovan.account;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.syrovan.client.yun.R;

/**
 * Receives the results of the registration requests: the user-name check (143/243) opens the
 * second step, the registration itself (144/244 mobile, 145/245 mail) and the SMS code (146/246).
 */
final class RegisterStartCallback extends Handler {
    final RegisterActivity activity;

    RegisterStartCallback(RegisterActivity owner) {
        activity = owner;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 143:
                // This only hides the first step's fields and moves the progress image on; no view
                // of the second step is shown here.
                activity.loadingDialog.dismiss();
                activity.userBody.setVisibility(View.GONE);
                activity.pwdBody.setVisibility(View.GONE);
                activity.nextButton.setVisibility(View.GONE);
                activity.progressImage.setImageResource(R.drawable.register_step_two);
                break;
            case 243:
                activity.loadingDialog.dismiss();
                activity.userPrompt.setText(R.string.register_user_exists);
                activity.userPrompt.setVisibility(View.VISIBLE);
                break;
            case 144:
            case 145:
                activity.loadingDialog.dismiss();
                Toast.makeText(activity, R.string.register_success, Toast.LENGTH_LONG).show();
                activity.finishActivity();
                break;
            case 244:
                // A failed mobile registration shows under the code field, and a failed mail
                // registration (245) shows under the mail field.
                activity.loadingDialog.dismiss();
                activity.codePrompt.setText(R.string.register_fail);
                activity.codePrompt.setVisibility(View.VISIBLE);
                break;
            case 245:
                activity.loadingDialog.dismiss();
                activity.mailPrompt.setText(R.string.register_fail);
                activity.mailPrompt.setVisibility(View.VISIBLE);
                break;
            case 246:
                // No dismiss here, because GetCodeClickListener opens no dialog for the code
                // request.
                activity.mobilePrompt.setText(R.string.register_code_fail);
                activity.mobilePrompt.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }
}
