/*
 * Handles the push time switch by opening the time window through
 * SettingActivity.openSelectAlarmTime, the same as SettingPushTimeClickListener; no switch state
 * is read or changed.
 */
package com.syrovan.setting;

import android.view.View;

/**
 * the push time switch click listener class
 * 
 */
final class SettingPushTimeSwitchClickListener implements View.OnClickListener
{
	/**
	 * the nest class's instance
	 */
	final SettingActivity activity;

	SettingPushTimeSwitchClickListener(SettingActivity activity)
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
