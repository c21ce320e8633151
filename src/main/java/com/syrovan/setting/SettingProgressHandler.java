package com.syrovan.setting;

import android.os.Handler;
import android.os.Message;

/**
 * the handler to use progress
 * 
 * 
 */
final class SettingProgressHandler extends Handler
{
	/**
	 * the nest class's instance
	 */
	final SettingActivity activity;

	/**
	 * Forwards arg1 and arg2 of message 1008 to the shared static progress dialog. Any other code
	 * is dropped.
	 */
	SettingProgressHandler(SettingActivity activity)
	{
		this.activity = activity;
		// initialize variables
	}

	/**
	 * override the handleMessage method to handle some message
	 */
	public final void handleMessage(Message msg)
	{
		// deal with variable part
		switch (msg.what)
		{
			// the progress message
			case 1008:
				// update the progress dialog
				SettingActivity.progressDialog.setProgress(msg.arg1, msg.arg2);
				break;
			default:
				break;
		}
	}
}
