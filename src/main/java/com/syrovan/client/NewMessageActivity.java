/*
 * Message hub. onCreate binds the back button and four message rows to onClick, which finishes,
 * opens the alarm or system message screen, or shows a placeholder toast for patrol and log
 * messages. On every onResume, but only while ClientManager reports a login, a background
 * UnreadAlarmRunnable is started. It is given this activity, so it can reach the taskText label
 * and the unreadCount field.
 */
package com.syrovan.client;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.syrovan.client.yun.R;
import com.syrovan.task.ClientManager;
import com.syrovan.utility.HMFragmentActivity;

/**
 * 消息界面，主要显示告警消息、系统消息、巡更消息、日志消息
 *
 */
public class NewMessageActivity extends HMFragmentActivity implements View.OnClickListener {

	@Override
	final protected void onBackKey() {

		// The back key closes only this screen, the same as the back button in onClick.
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.new_message_activity);

		this.backButton = (ImageButton) findViewById(R.id.iv_back);
		this.alarmLayout = (LinearLayout) findViewById(R.id.ll_alarm_msg);
		this.systemLayout = (LinearLayout) findViewById(R.id.ll_system_msg);
		this.patrolLayout = (LinearLayout) findViewById(R.id.ll_patrol_msg);
		this.logLayout = (LinearLayout) findViewById(R.id.ll_log_msg);
		this.taskText = (TextView) findViewById(R.id.iv_message_task);

		// 返回
		this.backButton.setOnClickListener(this);

		//消息
		this.alarmLayout.setOnClickListener(this);
		this.systemLayout.setOnClickListener(this);
		this.patrolLayout.setOnClickListener(this);
		this.logLayout.setOnClickListener(this);
	}

	@Override
	public void onResume() {
		super.onResume();

		// 启动查询未读消息线程
		if (ClientManager.getInstance().getConfig().loggedIn) {
			// A new thread is started on every resume, including the return from a message screen
			// opened here.
			new Thread(new UnreadAlarmRunnable(this)).start();
		}

	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {

		case R.id.iv_back: //返回
			finish();
			break;
		case R.id.ll_alarm_msg: //告警消息
			startActivity(new Intent().setClass(NewMessageActivity.this, NewAlarmMsgActivity.class));
			break;
		case R.id.ll_system_msg://系统消息
			startActivity(new Intent().setClass(NewMessageActivity.this, NewSystemMsgActivity.class));
			break;
		case R.id.ll_patrol_msg://巡更消息
			// Patrol and log rows open nothing; both only show the same toast.
			Toast.makeText(getApplicationContext(),"敬请期待！",Toast.LENGTH_SHORT).show();
			break;
		case R.id.ll_log_msg://日志信息
			Toast.makeText(getApplicationContext(),"敬请期待！",Toast.LENGTH_SHORT).show();
			break;
		}

	}

	/**
	 * 消息行数量提示标签
	 */
	TextView taskText = null;

	/**
	 * Nothing is set up here; all views are bound in onCreate.
	 */
	@Override
	public final void initViews() {

	}

	/**
	 * 返回
	 */
	private ImageButton backButton = null;

	/**
	 * 告警消息
	 */
	private LinearLayout alarmLayout = null;

	/**
	 * 系统消息
	 */
	private LinearLayout systemLayout = null;

	/**
	 * 巡更消息
	 */
	private LinearLayout patrolLayout = null;

	/**
	 * 日志消息
	 */
	private LinearLayout logLayout = null;

	/**
	 * 未读告警数量
	 */
	int unreadCount = -1;

}
