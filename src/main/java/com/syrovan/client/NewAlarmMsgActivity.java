/*
 * Hosts the alarm message list fragment in a single container, with a back button that hands its
 * clicks to AlarmMsgBackListener. The hardware back key finishes the screen.
 */
package com.syrovan.client;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.widget.ImageButton;

import com.syrovan.client.yun.R;
import com.syrovan.home.AlarmMsgFragment;
import com.syrovan.utility.HMFragmentActivity;

public class NewAlarmMsgActivity extends HMFragmentActivity {

	private ImageButton backButton;
	private AlarmMsgFragment alarmMsgFragment = null;
	private FragmentManager fragmentManager = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.new_alarm_msg_activity);

		backButton = (ImageButton) findViewById(R.id.iv_back);

		backButton.setOnClickListener(new AlarmMsgBackListener(this));

		fragmentManager = getSupportFragmentManager();
		alarmMsgFragment = (AlarmMsgFragment) fragmentManager.findFragmentById(R.id.alarm_msg_fragment_content);

		FragmentTransaction transaction = fragmentManager.beginTransaction();

		// A new screen has no fragment yet, so a fresh one is added; a recreated screen (e.g. after
		// rotation) shows the one the fragment manager restored.
		if (alarmMsgFragment == null) {
			alarmMsgFragment = new AlarmMsgFragment();
			transaction.add(R.id.alarm_msg_fragment_content, alarmMsgFragment);
		} else {
			transaction.show(alarmMsgFragment);
		}
		// loadData runs on the fragment in both branches, whether it is new or restored, and
		// before the transaction is committed.
		alarmMsgFragment.loadData();
		// Unlike commit, this does not throw if the activity's state has already been saved; in
		// that case the change may be lost on restore.
		transaction.commitAllowingStateLoss();
	}

	@Override
	protected final void onBackKey() {
		finish();
	}

	@Override
	public final void initViews() {
	}

}
