/*
 * Click handler that starts RegisterActivity from the given activity with an explicit intent. The
 * calling screen is not finished, so it stays on the back stack.
 */
package com.syrovan.client;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.syrovan.account.RegisterActivity;

final class OpenRegisterClickListener implements View.OnClickListener {
    final Activity activity;

    OpenRegisterClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent it = new Intent();
        it.setClass(activity, RegisterActivity.class);
        activity.startActivity(it);
    }
}
