/*
 * When a history row is clicked, reads the device serial and channel shown in that row into the
 * activity's deviceSn and channel fields, then asks HistoryActivity to show the dialog offering to
 * go to video.
 */
package com.syrovan.setting;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.syrovan.client.yun.R;

/**
 * the history item click listener class
 * 
 */
final class HistoryItemClickListener implements AdapterView.OnItemClickListener
{
	/**
	 * the nest class's instance
	 */
	final HistoryActivity activity;

	HistoryItemClickListener(HistoryActivity activity)
	{
		this.activity = activity;
		// initialize variables
	}

	/**
	 * the onItemclick method
	 */
	public final void onItemClick(AdapterView<?> parent, View view, int index, long id)
	{
		activity.deviceSn = ((TextView) view.findViewById(R.id.tv_alarm_sn)).getText().toString();
		// Integer.parseInt throws NumberFormatException if the channel text is not a whole number,
		// and in that case the dialog is not shown.
		activity.channel = Integer.parseInt(((TextView) view.findViewById(R.id.tv_alarm_channel)).getText().toString());
		HistoryActivity.showGotoVideoDialog(activity);
	}
}
