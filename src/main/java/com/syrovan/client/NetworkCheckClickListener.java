package com.syrovan.client;

import android.view.View;

final class NetworkCheckClickListener implements View.OnClickListener {
    final NewLoginActivity activity;

    NetworkCheckClickListener(NewLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Retries the login flow through the activity's gotoLogin.
        NewLoginActivity.showBottomDialog(activity);
    }
}
