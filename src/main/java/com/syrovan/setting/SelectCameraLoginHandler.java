/*
 * A Handler with an empty handleMessage, created on the thread that constructs it; any message
 * sent to it is consumed with no effect.
 */
package com.syrovan.setting;

import android.os.Handler;
import android.os.Message;

/**
 * The camera list needs no result of the command thread: every code is ignored.
 */
final class SelectCameraLoginHandler extends Handler
{
	final SelectCamera activity;

	SelectCameraLoginHandler(SelectCamera activity)
	{
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg)
	{
	}
}
