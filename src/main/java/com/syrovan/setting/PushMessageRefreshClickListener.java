package com.syrovan.setting;

import android.view.View;

/**
 * the refresh button click listener class
 * 
 * 
 */
final class PushMessageRefreshClickListener implements View.OnClickListener
{
	/**
	 * the nest class's instance
	 */
	final PushMessageActivity activity;

	PushMessageRefreshClickListener(PushMessageActivity activity)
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
