/*
 * Shows data traffic totals for the current day, week and month, and lets the user ask to clear
 * them. onCreate reads the unit strings and text views, fills all three texts from an empty
 * TrafficStats, and registers a TrafficStatLoadListener on the TrafficStat singleton. Messages
 * sent to uiHandler reach handleMessage: codes 100, 101 and 102 update the day, week and month
 * text, and 103 resets all three. The clear button opens confirmDialog with listeners for confirm
 * and cancel.
 */
package com.syrovan.setting;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.syrovan.client.yun.R;
import com.syrovan.custom.ConfirmDialog;
import com.syrovan.trafficstat.TrafficStat;
import com.syrovan.trafficstat.TrafficStats;
import com.syrovan.trafficstat.TrafficStatsLoader;
import com.syrovan.utility.HMActivity;

public class TrafficStatActivity
	extends HMActivity
	implements Handler.Callback, View.OnClickListener
{
	private String						unitByte					= null;
	private String						unitKilo					= null;
	private String						unitMega					= null;

	TrafficStatsLoader					trafficStatsLoader;

	Handler								uiHandler;

	private TextView					clearButton					= null;

	private TextView					dayText						= null;
	private TextView					weekText					= null;
	private TextView					monthText					= null;

	ConfirmDialog						confirmDialog				= null;

	public TrafficStatActivity()
	{
		super();
	}

	/**
	 * formats a size in bytes with the byte, kilobyte or megabyte unit
	 */
	private String formatTraffic(long bytes)
	{
		String t = null;
		if (bytes < 1024)
		{
			t = bytes + unitByte;
		} else
		{
			// Integer division truncates at each step. For example, 1536 bytes shows as 1
			// kilobyte, and 3145727 bytes gives 3071 kilobytes and then 2 megabytes. Sizes of 1024
			// megabytes or more still show in megabytes.
			long k = bytes / 1024;
			if (k < 1024)
			{
				t = k + unitKilo;
			} else
			{
				long m = k / 1024;
				t = m + unitMega;
			}
		}
		return t;
	}

	private void showDayTraffic(TrafficStats data)
	{
		// A null argument, which comes from code 103, onCreate or a message without obj, is
		// replaced by a fresh TrafficStats so the text is always filled.
		if (data == null)
		{
			data = new TrafficStats();
		}
		// The total is sent plus received: 600 sent and 500 received bytes give 1100, which shows
		// as 1 kilobyte.
		long totalBytes = data.sentBytes + data.receivedBytes;
		dayText.setText(formatTraffic(totalBytes));
	}

	private void showWeekTraffic(TrafficStats data)
	{
		if (data == null)
		{
			data = new TrafficStats();
		}
		long totalBytes = data.sentBytes + data.receivedBytes;
		weekText.setText(formatTraffic(totalBytes));
	}

	private void showMonthTraffic(TrafficStats data)
	{
		if (data == null)
		{
			data = new TrafficStats();
		}
		long totalBytes = data.sentBytes + data.receivedBytes;
		monthText.setText(formatTraffic(totalBytes));
	}

	@Override
	public final void initViews()
	{
		// do nothing
	}

	@Override
	public boolean handleMessage(Message msg)
	{
		switch (msg.what)
		{
			case 100:
				// A message whose obj is null shows the default stats, the same as code 103 does
				// for one period.
				TrafficStats dayData = (msg.obj != null) ? (TrafficStats) msg.obj : null;
				showDayTraffic(dayData);
				break;
			case 101:
				TrafficStats weekData = (msg.obj != null) ? (TrafficStats) msg.obj : null;
				showWeekTraffic(weekData);
				break;
			case 102:
				TrafficStats monthData = (msg.obj != null) ? (TrafficStats) msg.obj : null;
				showMonthTraffic(monthData);
				break;
			case 103:
				showDayTraffic(null);
				showWeekTraffic(null);
				showMonthTraffic(null);
				break;
		}
		// Returning false lets Handler also call its own handleMessage, which does nothing for a
		// plain Handler.
		return false;
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
			case R.id.traffic_clear:
				confirmDialog.showMessage(getText(R.string.if_traffic_clear).toString(), getText(R.string.yes).toString(),
						getText(R.string.no).toString());
				confirmDialog.setPositiveListener(new TrafficClearConfirmListener(this));
				confirmDialog.setNegativeListener(new TrafficClearCancelListener(this));
				break;
			default:
				break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.traffic_stat_activity);

		// The unit strings must be set before the first formatTraffic call below, because they are
		// appended directly to the number.
		unitByte = getString(R.string.traffic_unit_b);
		unitKilo = getString(R.string.traffic_unit_k);
		unitMega = getString(R.string.traffic_unit_m);

		trafficStatsLoader = new TrafficStatsLoader();
		// The Handler is built on the thread running onCreate and uses this activity as its
		// Callback, so its messages are handled there by handleMessage.
		uiHandler = new Handler(this);

		// create confirm dialog
		confirmDialog = new ConfirmDialog(this);

		clearButton = (TextView) findViewById(R.id.traffic_clear);
		clearButton.setOnClickListener(this);

		// initialize layouts
		dayText = (TextView) findViewById(R.id.tv_traffic_day_data);
		weekText = (TextView) findViewById(R.id.tv_traffic_week_data);
		monthText = (TextView) findViewById(R.id.tv_traffic_month_data);

		showDayTraffic(null);
		showWeekTraffic(null);
		showMonthTraffic(null);

		TrafficStat.getInstance().setLoadListener(new TrafficStatLoadListener(this));
	}

	@Override
	protected void onStart()
	{
		super.onStart();
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		// the pool's listener would keep this screen alive
		TrafficStat.getInstance().setListener(null);
	}
}
