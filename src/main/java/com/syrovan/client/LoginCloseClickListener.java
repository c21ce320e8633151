/*
 * Close button handler for the login screen. It finishes the activity, then calls its
 * releaseResources.
 */
package com.syrovan.client;

import android.view.View;

final class LoginCloseClickListener implements View.OnClickListener {
    final NewLoginActivity activity;

    LoginCloseClickListener(NewLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
        activity.releaseResources();
    }
}
