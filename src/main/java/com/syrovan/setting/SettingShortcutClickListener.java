/*
 * Passes the desktop shortcut request to the static SettingActivity.createDesktopShortcut with the
 * held activity; the class keeps no state beyond that reference.
 */
package com.syrovan.setting;

import android.view.View;

/**
 * the desktop shortcut click listener class
 * 
 * 
 */
final class SettingShortcutClickListener implements View.OnClickListener
{
	/**
	 * the nest class's instance
	 */
	final SettingActivity activity;

	SettingShortcutClickListener(SettingActivity activity)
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
