/*
 * Handles the reply to RetrievePwdCompleteListener's request. The two success codes only pick the
 * next page and then share one path: they dismiss the dialog, pass "user" and "info", open that
 * page and finish this one. Failures keep this page open with the prompt shown.
 */
package com.syrovan.account;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.syrovan.client.yun.R;

/**
 * Result of the reset request: the mail-sent page (147) or the code-sent page (146); a failure
 * (247/246) shows in the prompt.
 */
final class RetrievePwdStartCallback extends Handler {
    final RetrievePwdActivity activity;

    RetrievePwdStartCallback(RetrievePwdActivity owner) {
        activity = owner;
    }

    @Override
    public void handleMessage(Message msg) {
        Class<?> next;
        switch (msg.what) {
            case 147:
                next = RetrieveMailActivity.class;
                break;
            case 146:
                next = RetrieveMobileActivity.class;
                break;
            case 246:
            case 247:
                activity.loadingDialog.dismiss();
                activity.infoPrompt.setText(R.string.retrieve_fail);
                activity.infoPrompt.setVisibility(View.VISIBLE);
                return;
            // Other codes return without dismissing the dialog.
            default:
                return;
        }
        activity.loadingDialog.dismiss();
        Intent intent = new Intent(activity, next);
        // The values are read again from the fields at reply time rather than kept from the
        // request.
        intent.putExtra("user", activity.userInput.getText().trim());
        intent.putExtra("info", activity.infoInput.getText().trim());
        activity.startActivity(intent);
        activity.finish();
    }
}
