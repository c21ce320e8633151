package com.syrovan.setting;

import android.widget.CompoundButton;

/**
 * the check listener class
 * 
 */
final class PrivacyCheckListener implements CompoundButton.OnCheckedChangeListener
{
	/**
	 * the nest class's instance
	 */
	final SettingActivity activity;

	PrivacyCheckListener(SettingActivity activity)
	{
		this.activity = activity;
		// initialize variables
	}

	/**
	 * the onCheckedChanged of the checkBox
	 */
	public final void onCheckedChanged(CompoundButton button, boolean isChecked)
	{
		// The two branches differ only in pushMode: 1 when checked, 0 when not. The mode is saved
		// before the sync starts, and the loading indicator is hidden once startPrivacySync returns.
		if (isChecked)
		{
			// show the progress dialog
			SettingActivity.progressDialog.show();
			activity.pushMode = 1;
			SettingActivity.pushAllDevices(activity);
			SettingActivity.startPrivacySync(activity);
			SettingActivity.progressDialog.dismiss();
		} else
		{
			// show the progress dialog
			SettingActivity.progressDialog.show();
			activity.pushMode = 0;
			SettingActivity.pushAllDevices(activity);
			SettingActivity.startPrivacySync(activity);
			SettingActivity.progressDialog.dismiss();
		}
	}
}
