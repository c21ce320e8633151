package com.syrovan.setting;

import android.view.View;

/**
 * the back button click listener class
 * 
 * 
 */
final class PushMessageBackClickListener implements View.OnClickListener
{
	/**
	 * the nest class's instance
	 */
	final PushMessageActivity activity;

	PushMessageBackClickListener(PushMessageActivity activity)
	{
		this.activity = activity;
		// initialize variables
	}

	/**
	 * override the onclick method
	 */
	public final void onClick(View v)
	{
		// Every click, from any view, asks whether to go to the video.
		PushMessageActivity.showGotoVideoDialog(activity);
	}
}
