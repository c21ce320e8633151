package com.syrovan.setting;

import android.content.Intent;
import android.view.View;

import com.syrovan.client.ServicePolicyActivity;

/**
 * the click listener class to start the service activity
 * 
 * 
 */
final class AboutServiceClickListener implements View.OnClickListener
{
	/**
	 * the nest class's instance
	 */
	final AboutActivity activity;

	AboutServiceClickListener(AboutActivity activity)
	{
		this.activity = activity;
		// initialize variables
	}

	/**
	 * Started without requesting a result. The about activity stays beneath it.
	 */
	@Override
	public final void onClick(View v)
	{
		// start the service activity
		activity.startActivity(new Intent().setClass(activity, ServicePolicyActivity.class));
	}
}
