/*
 * Click listener that forwards any click to the held NewAlarmMsgActivity's onBackKey, so that view
 * acts as back.
 */
package com.syrovan.client;

import android.view.View;

final class AlarmMsgBackListener implements View.OnClickListener {

	final NewAlarmMsgActivity alarmActivity;

	AlarmMsgBackListener(NewAlarmMsgActivity activity) {
		alarmActivity = activity;
	}

	@Override
	public final void onClick(View v) {
		alarmActivity.onBackKey();
	}
}
