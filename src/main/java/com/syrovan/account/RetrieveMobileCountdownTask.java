/*
 * A tick of the SMS resend countdown on the Timer's thread: it decrements the counter and leaves
 * the display work to RetrieveMobileHandler through message 1010.
 */
package com.syrovan.account;

import java.util.TimerTask;

/**
 * One second of the resend countdown: posts 1010 for the page's handler, and stops the timer at 0.
 */
final class RetrieveMobileCountdownTask extends TimerTask {
    final RetrieveMobileActivity activity;

    RetrieveMobileCountdownTask(RetrieveMobileActivity owner) {
        activity = owner;
    }

    @Override
    public void run() {
        activity.countdownSeconds--;
        activity.lifecycleListener.handler.sendEmptyMessage(1010);
        if (activity.countdownSeconds <= 0) {
            // After the run that reaches 0 the Timer is cancelled and cleared, so
            // RetrieveMobileNextListener finds null and RetrieveMobileNoListener must build a new
            // one.
            activity.countdownTimer.cancel();
            activity.countdownTimer = null;
        }
    }
}
