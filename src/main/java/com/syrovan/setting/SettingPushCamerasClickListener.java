/*
 * Calls the static SettingActivity.openSelectCamera with the held activity.
 * SettingPushCamerasSwitchClickListener makes the same call, so both controls open the same camera
 * selection.
 */
package com.syrovan.setting;

import android.view.View;

/**
 * the push cameras click listener class
 * 
 * 
 */
final class SettingPushCamerasClickListener implements View.OnClickListener
{
	/**
	 * the nest class's instance
	 */
	final SettingActivity activity;

	SettingPushCamerasClickListener(SettingActivity activity)
	{
		this.activity = activity;
		// initialize variables
	}

	/**
	 * the onclick method
	 */
	public final void onClick(View v)
	{
		// Every click, from any view, opens the push cameras.
		SettingActivity.openSelectCamera(this.activity);
	}
}
