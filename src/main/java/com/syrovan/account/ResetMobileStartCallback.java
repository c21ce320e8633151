/*
 * Handles the one reply to the reset sent by ResetMobileBackListener and closes the loading dialog
 * that listener opened in both outcomes. Other codes are ignored.
 */
package com.syrovan.account;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.syrovan.client.yun.R;

/**
 * Result of the reset by SMS code: back to the login screen (148), or the reason in the status
 * text (248).
 */
final class ResetMobileStartCallback extends Handler {
    final ResetMobileActivity activity;

    ResetMobileStartCallback(ResetMobileActivity owner) {
        activity = owner;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 148) {
            activity.loadingDialog.dismiss();
            Toast.makeText(activity, R.string.retrieve_reset_success, Toast.LENGTH_LONG).show();
            // RetrievePwdStartCallback and RetrieveMobileNextListener finished the earlier pages,
            // so this goes back past them.
            activity.finish();
        } else if (msg.what == 248) {
            activity.loadingDialog.dismiss();
            activity.statusText.setText(R.string.retrieve_fail);
            activity.statusText.setVisibility(View.VISIBLE);
        }
    }
}
