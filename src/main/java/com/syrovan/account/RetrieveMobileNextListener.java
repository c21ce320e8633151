/*
 * Moves from the code-sent page to ResetMobileActivity, then finishes this page. It passes the
 * user name and number under "user" and "info", the same keys RetrievePwdStartCallback uses.
 */
package com.syrovan.account;

import android.content.Intent;
import android.view.View;

/**
 * Goes on to the page that resets the password with the SMS code.
 */
final class RetrieveMobileNextListener implements View.OnClickListener {
    final RetrieveMobileActivity activity;

    RetrieveMobileNextListener(RetrieveMobileActivity owner) {
        activity = owner;
    }

    @Override
    public void onClick(View v) {
        // Stops the resend countdown so no tick posts to a page that is finishing.
        if (activity.countdownTimer != null) {
            activity.countdownTimer.cancel();
        }
        Intent intent = new Intent(activity, ResetMobileActivity.class);
        intent.putExtra("user", activity.userName);
        intent.putExtra("info", activity.infoText);
        activity.startActivity(intent);
        activity.finish();
    }
}
