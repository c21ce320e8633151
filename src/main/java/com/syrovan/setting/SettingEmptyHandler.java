package com.syrovan.setting;

import android.os.Handler;
import android.os.Message;

/**
 * the handler to use nothing
 * 
 * 
 */
final class SettingEmptyHandler extends Handler
{
	/**
	 * the nest class's instance
	 */
	final SettingActivity activity;

	SettingEmptyHandler(SettingActivity activity)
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
			// Every message code is ignored, because only the default branch exists.
			default:
				break;
		}
	}
}
