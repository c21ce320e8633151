/*
 * The resend button of the code page disables itself, asks for a new SMS code for the stored
 * number and starts a new countdown; RetrieveMobileHandler enables it again at zero. No loading
 * dialog is shown for this request.
 */
package com.syrovan.account;

import android.view.View;

import com.syrovan.task.ClientManager;

import java.util.Timer;

/**
 * Sends the SMS code again and restarts the countdown.
 */
final class RetrieveMobileNoListener implements View.OnClickListener {
    final RetrieveMobileActivity activity;

    RetrieveMobileNoListener(RetrieveMobileActivity owner) {
        activity = owner;
    }

    @Override
    public void onClick(View v) {
        activity.noButton.setEnabled(false);
        ClientManager.getInstance().requestCaptcha(activity.infoText);
        // A new Timer every time, because the countdown task cancels the previous one and sets it
        // to null at zero.
        activity.countdownTimer = new Timer();
        activity.countdownTimer.schedule(new RetrieveMobileCountdownTask(activity), 1000, 1000);
    }
}
