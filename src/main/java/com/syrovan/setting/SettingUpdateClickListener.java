package com.syrovan.setting;

import android.view.View;

/**
 * the update click listener class
 * 
 */
final class SettingUpdateClickListener implements View.OnClickListener
{
	/**
	 * the nest class's instance
	 */
	final SettingActivity activity;

	SettingUpdateClickListener(SettingActivity activity)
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
