/*
 * Dismisses TrafficStatActivity's confirmDialog without touching TrafficStat or sending anything
 * to uiHandler.
 */
package com.syrovan.setting;

import android.view.View;

/**
 * Closes the dialog; the traffic stays.
 */
final class TrafficClearCancelListener implements View.OnClickListener
{
	final TrafficStatActivity activity;

	TrafficClearCancelListener(TrafficStatActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void onClick(View v)
	{
		activity.confirmDialog.dismiss();
	}
}
