/*
 * The resend button of the mail page disables itself, shows the loading dialog and asks
 * ClientManager for a new reset mail. It then starts a fresh countdown whose ticks
 * RetrieveMailCountdownTask posts.
 */
package com.syrovan.account;

import android.view.View;

import com.syrovan.task.ClientManager;

import java.util.Timer;

/**
 * Sends the reset mail again and restarts the countdown.
 */
final class RetrieveMailAddListener implements View.OnClickListener {
    final RetrieveMailActivity activity;

    RetrieveMailAddListener(RetrieveMailActivity owner) {
        activity = owner;
    }

    @Override
    public void onClick(View v) {
        activity.addButton.setEnabled(false);
        activity.loadingDialog.show();
        ClientManager.getInstance().requestResetPasswordByEmail(activity.userName, activity.infoText);
        // A new Timer every time, because the countdown task cancels the old one and sets it to
        // null at zero.
        activity.countdownTimer = new Timer();
        activity.countdownTimer.schedule(new RetrieveMailCountdownTask(activity), 1000, 1000);
    }
}
