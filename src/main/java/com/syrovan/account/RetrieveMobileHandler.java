/*
 * Updates the mobile page for each 1010 tick. While the count is above zero it shows the remaining
 * seconds in mobileText; after that it shows the resend text and enables noButton again.
 * countdownSeconds is read when the message is handled, after the task has decremented it.
 */
package com.syrovan.account;

import android.os.Handler;
import android.os.Message;

import com.syrovan.client.yun.R;

/**
 * Shows the resend countdown (1010); at zero the resend button is enabled again.
 */
final class RetrieveMobileHandler extends Handler {
    final RetrieveMobileActivity activity;

    RetrieveMobileHandler(RetrieveMobileActivity owner) {
        activity = owner;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what != 1010) {
            return;
        }
        if (activity.countdownSeconds > 0) {
            activity.mobileText.setText(activity.getString(R.string.retrieve_resend_time, activity.countdownSeconds));
        } else {
            activity.mobileText.setText(R.string.retrieve_resend);
            activity.noButton.setEnabled(true);
            // Back to 60 so the next resend from RetrieveMobileNoListener starts a full count.
            activity.countdownSeconds = 60;
        }
    }
}
