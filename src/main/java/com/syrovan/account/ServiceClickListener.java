/*
 * Opens the service policy page from the registration page by starting ServicePolicyActivity with
 * an explicit Intent that uses the owner activity as context.
 */
package com.syrovan.account;

import android.content.Intent;
import android.view.View;

import com.syrovan.client.ServicePolicyActivity;

/**
 * Show service policy page.
 */
final class ServiceClickListener implements View.OnClickListener {
    final RegisterActivity activity;

    ServiceClickListener(RegisterActivity owner) {
        activity = owner;
    }

    @Override
    public void onClick(View v) {
        activity.startActivity(new Intent().setClass(activity, ServicePolicyActivity.class));
    }
}
