/*
 * Opens HistoryActivity from PushMessageActivity with an explicit intent. PushMessageActivity is
 * not finished, so leaving the history returns to the alarm.
 */
package com.syrovan.setting;

import android.view.View;

/**
 * the alarm history click listener class
 * 
 * 
 */
final class PushMessageHistoryClickListener implements View.OnClickListener
{
	/**
	 * the nest class's instance
	 */
	final PushMessageActivity activity;

	PushMessageHistoryClickListener(PushMessageActivity activity)
	{
		this.activity = activity;
		// initialize variables
	}

	/**
	 * override the onclick method
	 */
	public final void onClick(View v)
	{
		// Every click, from any view, opens the alarm history.
		activity.startActivity(new android.content.Intent().setClass(activity, HistoryActivity.class));
	}
}
