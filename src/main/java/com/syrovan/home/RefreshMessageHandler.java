/*
 * Handles the results of a device-list refresh. Code 1009 redraws the list from the adapter's
 * current data. Code 1011 ends a refresh that timed out by closing the pull indicator, showing a
 * timeout toast and stopping the refresh timer.
 */
package com.syrovan.home;

import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import com.syrovan.client.yun.R;

final class RefreshMessageHandler extends Handler{
	final DeviceListFragment host;
	RefreshMessageHandler(DeviceListFragment fragment) {
		host = fragment;
	}

	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 1009:// 刷新设备信息列表完成
			Log.d("see1000", "Refresh device list complete.");
			host.adapter.notifyDataSetChanged();
			break;

		case 1011:
			Log.d("see1000", "Refresh Time out.");
			host.listView.onRefreshComplete();
			Toast.makeText(host.getActivity(),
					R.string.pull_to_refresh_time_out, Toast.LENGTH_SHORT)
					.show();
			host.stopRefreshTimer();
			break;

		}
	}
}
