/*
 * Turns push on or off to match the settings switch and shows the sound option only while push is
 * on. enablePush and disablePush are static methods of SettingActivity, while pushSoundItem is
 * read from the held instance.
 */
package com.syrovan.setting;

import android.view.View;
import android.widget.CompoundButton;

/**
 * the push switch check listener class
 * 
 * 
 */
final class SettingPushSwitchCheckListener implements CompoundButton.OnCheckedChangeListener
{
	/**
	 * the nest class's instance
	 */
	final SettingActivity activity;

	SettingPushSwitchCheckListener(SettingActivity activity)
	{
		this.activity = activity;
		// initialize variables
	}

	public final void onCheckedChanged(CompoundButton button, boolean isChecked)
	{
		// Checked turns push on and shows pushSoundItem. Unchecked turns it off and sets
		// pushSoundItem to GONE, so it takes no layout space.
		if (isChecked)
		{
			SettingActivity.enablePush();
			activity.pushSoundItem.setVisibility(View.VISIBLE);
		} else
		{
			SettingActivity.disablePush();
			activity.pushSoundItem.setVisibility(View.GONE);
		}
	}

}
