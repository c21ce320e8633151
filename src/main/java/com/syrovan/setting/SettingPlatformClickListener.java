/*
 * Delegates to the static SettingActivity.showPlatformDialog with the held activity. The dialog
 * and the saving of the address are handled there, not in this listener.
 */
package com.syrovan.setting;

import android.view.View;

/**
 * the platform address click listener class
 * 
 * 
 */
final class SettingPlatformClickListener implements View.OnClickListener
{
	/**
	 * the nest class's instance
	 */
	final SettingActivity activity;

	SettingPlatformClickListener(SettingActivity activity)
	{
		this.activity = activity;
		// initialize variables
	}

	/**
	 * the onclick method
	 */
	public final void onClick(View v)
	{
		// Every click, from any view, opens the platform address dialog.
		SettingActivity.showPlatformDialog(this.activity);
	}
}
