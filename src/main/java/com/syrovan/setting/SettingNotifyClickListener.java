package com.syrovan.setting;

import android.view.View;

/**
 * the notify click listener class
 * 
 * 
 */
final class SettingNotifyClickListener implements View.OnClickListener
{
	/**
	 * the nest class's instance
	 */
	final SettingActivity activity;

	SettingNotifyClickListener(SettingActivity activity)
	{
		this.activity = activity;
		// initialize variables
	}

	/**
	 * the onclick method
	 */
	public final void onClick(View v)
	{
		// Every click, from any view, asks for the desktop shortcut.
		SettingActivity.createDesktopShortcut(this.activity);
	}
}
