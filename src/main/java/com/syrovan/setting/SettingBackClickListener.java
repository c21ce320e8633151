/*
 * Lets the settings screen's back button use SettingActivity's own closing path: the listener
 * holds the activity and hands every tap to its closeActivity method.
 */
package com.syrovan.setting;

import android.view.View;

/**
 * the back button click listener class
 * 
 */
final class SettingBackClickListener implements View.OnClickListener
{
	/**
	 * the nest class's instance
	 */
	final SettingActivity activity;

	SettingBackClickListener(SettingActivity activity)
	{
		this.activity = activity;
		// initialize variables
	}

	/**
	 * the onclick method
	 */
	public final void onClick(View v)
	{
		// Every click, from any view, calls closeActivity.
		this.activity.closeActivity();
	}
}
