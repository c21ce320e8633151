/*
 * Handles the push cameras switch the same way as SettingPushCamerasClickListener, by calling
 * SettingActivity.openSelectCamera with the held activity. No on or off state is changed here.
 */
package com.syrovan.setting;

import android.view.View;

/**
 * the push cameras switch click listener class
 * 
 */
final class SettingPushCamerasSwitchClickListener implements View.OnClickListener
{
	/**
	 * the nest class's instance
	 */
	final SettingActivity activity;

	SettingPushCamerasSwitchClickListener(SettingActivity activity)
	{
		this.activity = activity;
		// initialize variables
	}

	/**
	 * the onclick listener
	 */
	public final void onClick(View v)
	{
		// Every click, from any view, opens the push cameras.
		SettingActivity.openSelectCamera(this.activity);
	}
}
