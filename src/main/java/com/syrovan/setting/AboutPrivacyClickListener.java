package com.syrovan.setting;

import android.content.Intent;
import android.view.View;

import com.syrovan.client.PrivacyPolicyActivity;

/**
 * the click listener class to start private policy activity
 * 
 * 
 */
final class AboutPrivacyClickListener implements View.OnClickListener
{
	/**
	 * the nest class's instance
	 */
	final AboutActivity activity;

	AboutPrivacyClickListener(AboutActivity activity)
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
		// start the private activity
		activity.startActivity(new Intent().setClass(activity, PrivacyPolicyActivity.class));
	}
}
