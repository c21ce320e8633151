package com.syrovan.setting;

import android.view.View;

/**
 * the cancel click listener class
 * 
 */
final class HistoryCancelClickListener implements View.OnClickListener
{
	/**
	 * the nest class's instance
	 */
	final HistoryActivity activity;

	HistoryCancelClickListener(HistoryActivity activity)
	{
		this.activity = activity;
		// initialize variables
	}

	/**
	 * the onclick method
	 */
	public final void onClick(View v)
	{
		// Only closes the dialog, leaving deviceSn and channel as the item click set them.
		this.activity.confirmDialog.dismiss();
	}
}
