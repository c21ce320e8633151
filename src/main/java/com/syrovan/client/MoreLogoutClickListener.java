/*
 * Logout button of the new "more" screen. The logout itself is done by NewMoreActivity's static
 * logout, which is given the held activity.
 */
package com.syrovan.client;

import android.view.View;

final class MoreLogoutClickListener implements View.OnClickListener {
    final NewMoreActivity activity;

    MoreLogoutClickListener(NewMoreActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // Passes every click on to the activity; the clicked view is not used.
        NewMoreActivity.logout(activity);
    }
}
