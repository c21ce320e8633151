/*
 * Handles both replies to a resend request from the mail page. Each closes the loading dialog
 * RetrieveMailAddListener opened and shows a toast. The countdown keeps running either way.
 */
package com.syrovan.account;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.syrovan.client.yun.R;

/**
 * Result of sending the reset mail again (147/247).
 */
final class RetrieveMailStartCallback extends Handler {
    final RetrieveMailActivity activity;

    RetrieveMailStartCallback(RetrieveMailActivity owner) {
        activity = owner;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 147 || msg.what == 247) {
            activity.loadingDialog.dismiss();
            Toast.makeText(activity, msg.what == 147 ? R.string.retrieve_mail_sent : R.string.retrieve_fail,
                    Toast.LENGTH_SHORT).show();
        }
    }
}
