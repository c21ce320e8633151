/*
 * Opens the privacy policy page from the registration page by starting PrivacyPolicyActivity with
 * an explicit Intent that uses the owner activity as context.
 */
package com.syrovan.account;

import android.content.Intent;
import android.view.View;

import com.syrovan.client.PrivacyPolicyActivity;

/**
 * Show privacy policy page.
 */
final class PrivacyClickListener implements View.OnClickListener {
    final RegisterActivity activity;

    PrivacyClickListener(RegisterActivity owner) {
        activity = owner;
    }

    @Override
    public void onClick(View v) {
        activity.startActivity(new Intent().setClass(activity, PrivacyPolicyActivity.class));
    }
}
