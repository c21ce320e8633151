/*
 * Runs when the user confirms clearing in TrafficStatActivity's dialog.
 */
package com.syrovan.setting;

import android.view.View;

import com.syrovan.trafficstat.TrafficStat;

/**
 * Clears the recorded traffic, sets the figures back to zero (103) and closes the dialog.
 */
final class TrafficClearConfirmListener implements View.OnClickListener
{
	final TrafficStatActivity activity;

	TrafficClearConfirmListener(TrafficStatActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void onClick(View v)
	{
		// Clearing comes first, so the refresh sent to uiHandler next shows the emptied figures;
		// the dialog closes last.
		TrafficStat.getInstance().clear();
		activity.uiHandler.sendEmptyMessage(103);
		activity.confirmDialog.dismiss();
	}
}
