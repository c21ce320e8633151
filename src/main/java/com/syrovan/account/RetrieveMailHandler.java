/*
 * Shows countdownSeconds, which RetrieveMailCountdownTask decrements before posting each 1010. The
 * value is read when the message is handled, so it may already be newer than the tick that posted
 * it.
 */
package com.syrovan.account;

import android.os.Handler;
import android.os.Message;

import com.syrovan.client.yun.R;

/**
 * Shows the resend countdown (1010); at zero the resend button is enabled again.
 */
final class RetrieveMailHandler extends Handler {
    final RetrieveMailActivity activity;

    RetrieveMailHandler(RetrieveMailActivity owner) {
        activity = owner;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what != 1010) {
            return;
        }
        if (activity.countdownSeconds > 0) {
            activity.mailText.setText(activity.getString(R.string.retrieve_resend_time, activity.countdownSeconds));
        } else {
            activity.mailText.setText(R.string.retrieve_resend);
            activity.addButton.setEnabled(true);
            // Back to 60 so the next resend from RetrieveMailAddListener counts the full time
            // again.
            activity.countdownSeconds = 60;
        }
    }
}
