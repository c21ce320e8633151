/*
 * Edits the daily window in which push alarms are delivered, using two HMTime views loaded from
 * "push_time_start" and "push_time_end" in the "user_info" preferences. Saving and cancelling are
 * handled by separate listener classes that receive this activity and reach the two time fields
 * through it.
 */
package com.syrovan.setting;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.TextView;

import com.syrovan.client.yun.R;
import com.syrovan.custom.HMTime;
import com.syrovan.utility.HMActivity;

public class SelectAlarmTime extends HMActivity {
	HMTime startTime = null;
	HMTime stopTime = null;
	private TextView saveButton = null;	
	private TextView cancelButton = null;	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.select_alarm_time_activity);
		
		startTime = (HMTime) findViewById(R.id.time_setting_start);
		stopTime = (HMTime) findViewById(R.id.time_setting_stop);
		saveButton = (TextView) findViewById(R.id.tv_setting_save);
		cancelButton = (TextView) findViewById(R.id.tv_setting_cancel);
		
		saveButton.setOnClickListener(new SelectAlarmSaveClickListener(this));
		cancelButton.setOnClickListener(new SelectAlarmCancelClickListener(this));
		
		SharedPreferences userInfo = getSharedPreferences("user_info", MODE_PRIVATE);
		// With nothing saved, the defaults 00:00 and 23:59 cover the whole day. SettingActivity
		// reads the same keys with the same defaults for its summary line.
		String startTimeString = userInfo.getString("push_time_start", "00:00");
		String stopTimeString = userInfo.getString("push_time_end", "23:59");
		
		// The stored strings go to the views unchanged, in the two-digit hour:minute form the
		// defaults show.
		startTime.setTime(startTimeString);
		stopTime.setTime(stopTimeString);
	}

	@Override
	public final void initViews() {
		
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

}
