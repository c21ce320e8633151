/*
 * Click handler that starts RetrievePwdActivity from the given activity through an explicit
 * intent. It leaves the calling screen running beneath the new one.
 */
package com.syrovan.client;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.syrovan.account.RetrievePwdActivity;

final class OpenRetrievePwdClickListener implements View.OnClickListener {
    final Activity activity;

    OpenRetrievePwdClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent it = new Intent();
        it.setClass(activity, RetrievePwdActivity.class);
        activity.startActivity(it);
    }
}
