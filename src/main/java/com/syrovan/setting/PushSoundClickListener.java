/*
 * Starts PushSoundSettingActivity from SettingActivity with an explicit intent. No result is
 * requested, so SettingActivity gets no result callback when the sound list closes.
 */
package com.syrovan.setting;

import android.content.Intent;
import android.view.View;

/**
 * Opens the list of push sounds; the settings screen shows the chosen name again on its return.
 */
final class PushSoundClickListener implements View.OnClickListener
{
	final SettingActivity activity;

	PushSoundClickListener(SettingActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void onClick(View v)
	{
		activity.startActivity(new Intent().setClass(activity, PushSoundSettingActivity.class));
	}
}
