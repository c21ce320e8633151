/*
 * Checks the typed mobile number, asks ClientManager for an SMS code for it, and hides the
 * get-code control while a countdown ticks once a second on the activity's Timer. The countdown
 * state (secondsLeft, countdownTimer, countdownTask, firstVisit) lives on RegisterActivity and is
 * shared with CountdownTask and RegisterHandler, which shows the control again at zero.
 */
package com.syrovan.account;

import android.view.View;

import com.syrovan.client.yun.R;
import com.syrovan.task.ClientManager;

import java.util.Timer;

/**
 * Asks for the SMS code and starts the 60 s countdown before another code can be asked for.
 */
final class GetCodeClickListener implements View.OnClickListener {
    final RegisterActivity activity;

    GetCodeClickListener(RegisterActivity owner) {
        activity = owner;
    }

    @Override
    public void onClick(View v) {
        String mobile = activity.mobileInput.getText().toString().trim();
        activity.mobilePrompt.setVisibility(View.GONE);
        // Only exactly eleven digits pass after trimming, so "13800000000" passes and ten digits
        // or a space inside fails; nothing is sent then.
        if (!mobile.matches("^\\d{11}$")) {
            activity.mobilePrompt.setText(R.string.register_invalid_mobile);
            activity.mobilePrompt.setVisibility(View.VISIBLE);
            return;
        }
        ClientManager.getInstance().requestCaptcha(mobile);
        activity.getCodeLayout.setVisibility(View.GONE);
        activity.resTimeText.setText(activity.getString(R.string.register_res_time, activity.secondsLeft));
        // A cancelled Timer and a run TimerTask cannot be scheduled again: every later countdown
        // takes new ones.
        if (!activity.firstVisit) {
            activity.countdownTimer = new Timer();
            activity.countdownTask = new CountdownTask(activity);
        }
        // The flag is cleared after the first click, so only that click uses the Timer and task
        // the activity started with.
        activity.firstVisit = false;
        // The first tick comes after one second, then one every second, so the text set above
        // shows the full count until then.
        activity.countdownTimer.schedule(activity.countdownTask, 1000, 1000);
    }
}
