/*
 * Leaves the mail page and first stops any resend countdown that is running.
 */
package com.syrovan.account;

import android.view.View;

/**
 * Back to the login screen, which lies beneath this page.
 */
final class RetrieveMailBackListener implements View.OnClickListener {
    final RetrieveMailActivity activity;

    RetrieveMailBackListener(RetrieveMailActivity owner) {
        activity = owner;
    }

    @Override
    public void onClick(View v) {
        // Null after the countdown task stopped it at zero. Cancelling keeps ticks from reaching a
        // finished page.
        if (activity.countdownTimer != null) {
            activity.countdownTimer.cancel();
        }
        activity.finish();
    }
}
