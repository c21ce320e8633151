/*
 * Lists the logged-in user's unread alarm push records from PushProvider, newest first, and offers
 * to play the video of a tapped alarm. The user name saved in the "user_info" preferences scopes
 * both the query in onCreate and the delete in onDestroy, so leaving the screen removes the rows
 * it showed. It then broadcasts that no unread messages remain. Static helpers take the activity
 * as a parameter so the separate listener and handler classes can drive the dialog and start
 * playback.
 */
package com.syrovan.setting;

import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.widget.SimpleCursorAdapter;
import android.widget.ImageButton;
import android.widget.ListView;

import com.syrovan.client.PlayActivity;
import com.syrovan.client.yun.R;
import com.syrovan.custom.ConfirmDialog;
import com.syrovan.custom.WaitDialog;
import com.syrovan.push.PushProvider;
import com.syrovan.task.ActivityUtil;
import com.syrovan.task.ClientManager;
import com.syrovan.utility.HMActivity;

public class HistoryActivity extends HMActivity {
	
	private ListView historyList = null;
	WaitDialog loadingDialog = null;
	String deviceSn = "";
	int channel = 0;
	private Cursor alarmCursor = null;
	
	String userName = "";
	String password = "";
	
	ConfirmDialog confirmDialog = null;
	
	ImageButton backButton = null;

	/**
	 * Asks whether to open the video of the selected alarm.
	 */
	static void showGotoVideoDialog(HistoryActivity activity) {
		// The shared ConfirmDialog gets a fresh pair of yes and no listeners on each call, and
		// both are bound to this activity.
		activity.confirmDialog.showMessage(activity.getText(R.string.push_goto_video).toString(), activity.getText(R.string.yes).toString(),
				activity.getText(R.string.no).toString());
		activity.confirmDialog.setPositiveListener(new HistoryLoginClickListener(activity));
		activity.confirmDialog.setNegativeListener(new HistoryCancelClickListener(activity));
	}

	/**
	 * ActivityUtil.prepare runs before PlayActivity opens for the given node and channel node ids.
	 * A streamMode of 2 selects stream 2 and any other value selects stream 1, so streamMode 0
	 * gives 1.
	 */
	static void startPlay(HistoryActivity activity, int nodeId, int channelNodeId) {
		ActivityUtil.prepare(activity);
		int videoStream = ClientManager.getInstance().getConfig().streamMode != 2 ? 1 : 2;
		Intent intent = new Intent();
		intent.setClass(activity, PlayActivity.class);
		intent.putExtra("nodeId", nodeId);
		intent.putExtra("channelnodeId", channelNodeId);
		intent.putExtra("video_stream", videoStream);
		activity.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.history_activity);
		
		historyList = (ListView)findViewById(R.id.lv_history_alarm);
		
		// 获得当前登录用户名和密码
		SharedPreferences userInfo = getSharedPreferences("user_info", MODE_PRIVATE);
		userName = userInfo.getString("user1", "");
		password = userInfo.getString("pwd1", "");
		
		// The query returns only rows with is_read=0 for this user, sorted by time descending. The
		// cursor stays open while the adapter uses it and is closed in onDestroy.
		alarmCursor = getContentResolver().query(PushProvider.CONTENT_URI, null, "is_read=0 and user=?", new String[]{userName}, "time desc");
		// Columns message, time, sn and channel map in order onto the four text views of each row.
		// SimpleCursorAdapter also needs an _id column in the cursor.
		SimpleCursorAdapter historyListCursorAdapter = new SimpleCursorAdapter(this, R.layout.list_alarm_item, alarmCursor, 
				new String[]{"message", "time", "sn", "channel"}, new int[]{R.id.tv_alarm_text, R.id.tv_alarm_time, R.id.tv_alarm_sn, R.id.tv_alarm_channel});
		
		historyList.setAdapter(historyListCursorAdapter);	
		historyList.setOnItemClickListener(new HistoryItemClickListener(this));
		
		loadingDialog = new WaitDialog(this, true);
		confirmDialog = new ConfirmDialog(this);
	}
	
	@Override
	public final void initViews() {
		// Runs through the inherited lifecycle listener, which from then on routes login and
		// progress events to handlers bound to this activity.
		lifecycleListener.loginHandler = new HistoryLoginHandler(this);
		lifecycleListener.progressHandler = new HistoryProgressHandler(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The cursor is closed first. The same selection then deletes the unread rows for this
		// user, so the alarms shown here are cleared when the screen goes away.
		alarmCursor.close();
		getContentResolver().delete(PushProvider.CONTENT_URI, "is_read=0 and user=?", new String[]{userName});
		
		// One intent is sent twice: first with the not-read action and a count of 0, then with its
		// action switched to cancel the notification. The shared config's unread count is zeroed
		// between the two sends.
		Intent intent = new Intent();
		intent.putExtra("not_read", 0);
		intent.setAction("com.syrovan.push.PUSH_MSG_NOT_READ");
		sendBroadcast(intent);
		intent.setAction("com.syrovan.push.PUSH_NOTIFACATION_CANCEL");
		ClientManager.getInstance().getConfig().unreadCount = 0;

		sendBroadcast(intent);
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

}
