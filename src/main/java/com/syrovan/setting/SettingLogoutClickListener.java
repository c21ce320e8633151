package com.syrovan.setting;

import android.view.View;

/**
 * the logout click listener class
 * 
 * 
 */
final class SettingLogoutClickListener implements View.OnClickListener
{
	/**
	 * the nest class's instance
	 */
	final SettingActivity activity;

	SettingLogoutClickListener(SettingActivity activity)
	{
		this.activity = activity;
		// initialize variables
	}

	/**
	 * the onclick method
	 */
	public final void onClick(View v)
	{
		// Every click, from any view, opens the push time window.
		SettingActivity.openSelectAlarmTime(this.activity);
	}
}
