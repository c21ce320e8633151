/*
 * Writes the times of the start and stop pickers into user_info as push_time_start and
 * push_time_end.
 */
package com.syrovan.setting;

import android.app.Activity;
import android.content.Context;
import android.view.View;

/**
 * Saves the push time window ("HH:mm" start and end) and closes with RESULT_OK.
 */
final class SelectAlarmSaveClickListener implements View.OnClickListener
{
	final SelectAlarmTime activity;

	SelectAlarmSaveClickListener(SelectAlarmTime activity)
	{
		this.activity = activity;
	}

	@Override
	public final void onClick(View v)
	{
		// commit writes the values before finish runs, so a caller that reads the preferences in
		// its result callback sees the new window.
		activity.getSharedPreferences("user_info", Context.MODE_PRIVATE).edit()
				.putString("push_time_start", activity.startTime.getTime())
				.putString("push_time_end", activity.stopTime.getTime())
				.commit();
		activity.setResult(Activity.RESULT_OK);
		activity.finish();
	}
}
