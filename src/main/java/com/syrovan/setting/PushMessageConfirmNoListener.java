/*
 * Dismisses PushMessageActivity's confirmDialog without logging out or starting playback, so the
 * session and the alarm on screen stay as they were.
 */
package com.syrovan.setting;

import android.view.View;

/**
 * Closes the question; the alarm stays on screen.
 */
final class PushMessageConfirmNoListener implements View.OnClickListener
{
	final PushMessageActivity activity;

	PushMessageConfirmNoListener(PushMessageActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void onClick(View v)
	{
		activity.confirmDialog.dismiss();
	}
}
