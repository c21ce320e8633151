/*
 * Finishes SelectAlarmTime without setting a result, so the caller receives the default
 * RESULT_CANCELED.
 */
package com.syrovan.setting;

import android.view.View;

/**
 * Closes the time window screen; nothing is saved.
 */
final class SelectAlarmCancelClickListener implements View.OnClickListener
{
	final SelectAlarmTime activity;

	SelectAlarmCancelClickListener(SelectAlarmTime activity)
	{
		this.activity = activity;
	}

	@Override
	public final void onClick(View v)
	{
		activity.finish();
	}
}
