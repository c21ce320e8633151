/*
 * Click listener on the new login screen. It hands each click to a static helper of
 * NewLoginActivity, passing the activity it was built with.
 */
package com.syrovan.client;

import android.view.View;

final class PlatformAddressClickListener implements View.OnClickListener {
    final NewLoginActivity activity;

    PlatformAddressClickListener(NewLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Opens the platform address setting at the bottom of the login screen.
        NewLoginActivity.showBottomDialog(activity);
    }
}
