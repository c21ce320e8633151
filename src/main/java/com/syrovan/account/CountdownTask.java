/*
 * Timer task that lowers the registration page's secondsLeft by one on each run and posts message
 * 1010 to the page's handler.
 */
package com.syrovan.account;

import java.util.TimerTask;

/**
 * A task to countdown.
 */
final class CountdownTask extends TimerTask {
    final RegisterActivity activity;

    CountdownTask(RegisterActivity owner) {
        activity = owner;
    }

    public void run() {
        activity.secondsLeft--;
        activity.lifecycleListener.handler.sendEmptyMessage(1010);

        if (activity.secondsLeft == 0) {
            // At zero the timer is cancelled and the field set to null, so
            // RegisterActivity.onDestroy finds nothing left to cancel.
            activity.countdownTimer.cancel();
            activity.countdownTimer = null;
        }
    }

}
