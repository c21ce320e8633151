/*
 * Opens the push time window through the static SettingActivity.openSelectAlarmTime, passing the
 * held activity; SettingPushTimeSwitchClickListener makes the same call.
 */
package com.syrovan.setting;

import android.view.View;

/**
 * the push time click listener class
 * 
 * 
 */
final class SettingPushTimeClickListener implements View.OnClickListener
{
	/**
	 * the nest class's instance
	 */
	final SettingActivity activity;

	SettingPushTimeClickListener(SettingActivity activity)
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
