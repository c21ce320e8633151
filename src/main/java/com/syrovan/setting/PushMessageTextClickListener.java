/*
 * Passes a tap to the static PushMessageActivity.showGotoVideoDialog, with the activity this
 * listener was built with as its argument; nothing else happens on the tap.
 */
package com.syrovan.setting;

import android.view.View;

/**
 * the push message click listener class
 * 
 * 
 */
final class PushMessageTextClickListener implements View.OnClickListener
{
	/**
	 * the nest class's instance
	 */
	final PushMessageActivity activity;

	PushMessageTextClickListener(PushMessageActivity activity)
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
