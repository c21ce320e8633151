/*
 * Updates the registration page for each countdown tick on the handler's thread. It reads
 * secondsLeft and here only resets it.
 */
package com.syrovan.account;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.syrovan.client.yun.R;

/**
 * Shows the countdown ticks (1010) of the SMS code; at zero the code can be asked for again.
 */
final class RegisterHandler extends Handler {
    final RegisterActivity activity;

    RegisterHandler(RegisterActivity owner) {
        activity = owner;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what != 1010) {
            return;
        }
        // The text is set before the zero check, so at 0 it is cleared right away.
        activity.resTimeText.setText(activity.getString(R.string.register_res_time, activity.secondsLeft));
        if (activity.secondsLeft <= 0) {
            activity.resTimeText.setText("");
            activity.getCodeLayout.setVisibility(View.VISIBLE);
            // Back to 60 so the next GetCodeClickListener click starts a full count.
            activity.secondsLeft = 60;
        }
    }
}
