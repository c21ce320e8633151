package com.syrovan.setting;

import android.os.Handler;
import android.os.Message;

/**
 * the progress handler class
 * 
 * 
 */
final class PushMessageProgressHandler extends Handler
{
	/**
	 * the nest class's instance
	 */
	final PushMessageActivity activity;

	PushMessageProgressHandler(PushMessageActivity activity)
	{
		this.activity = activity;
		// initialize variables
	}

	/**
	 * override the handlemessage method
	 */
	public final void handleMessage(Message msg)
	{
		// deal with the variable part
		switch (msg.what)
		{
			// the progress message
			case 1008:
				// Only code 1008 is handled. Its arg1 and arg2 pass unchanged to the loading
				// dialog.
				activity.loadingDialog.setProgress(msg.arg1, msg.arg2);
				break;
			default:
				break;
		}
	}
}
