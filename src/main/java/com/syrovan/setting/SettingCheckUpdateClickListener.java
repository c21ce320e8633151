/*
 * Hands taps to the static SettingActivity.checkUpdate, passing the activity held since
 * construction, so the update check itself is done in SettingActivity.
 */
package com.syrovan.setting;

import android.view.View;

/**
 * the check update click listener class
 * 
 * 
 */
final class SettingCheckUpdateClickListener implements View.OnClickListener
{
	/**
	 * the nest class's instance
	 */
	final SettingActivity activity;

	SettingCheckUpdateClickListener(SettingActivity activity)
	{
		this.activity = activity;
		// initialize variables
	}

	/**
	 * the onclick method
	 */
	public final void onClick(View v)
	{
		// Every click, from any view, checks for an update.
		SettingActivity.checkUpdate(this.activity);
	}
}
