/*
 * Shows one pushed alarm message taken from the launching intent's "push", "sn" and "channel"
 * extras, and offers to open its video. The device serial and channel are kept in fields, as are
 * the user name and password saved in "user_info", so the click listeners and handlers can reach
 * them through the activity. Static helpers let those listeners show the yes/no dialog and start
 * PlayActivity. initViews puts the progress and login handlers on the inherited lifecycle
 * listener.
 */
package com.syrovan.setting;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import com.syrovan.client.PlayActivity;
import com.syrovan.client.yun.R;
import com.syrovan.custom.ConfirmDialog;
import com.syrovan.custom.WaitDialog;
import com.syrovan.task.ActivityUtil;
import com.syrovan.task.ClientManager;
import com.syrovan.utility.HMActivity;

public class PushMessageActivity extends HMActivity {
	
	private TextView pushMessageView = null;
	private TextView historyInfoView = null;
	WaitDialog loadingDialog = null;
	ConfirmDialog confirmDialog = null;
	
	String deviceSn = "";
	int channel = 0;
	
	String userName = "";
	String password = "";

	/**
	 * Asks whether to open the video of the pushed alarm.
	 */
	static void showGotoVideoDialog(PushMessageActivity activity) {
		// A new pair of yes and no listeners, both bound to this activity, is set on the shared
		// dialog each time it is shown.
		activity.confirmDialog.showMessage(activity.getText(R.string.push_goto_video).toString(), activity.getText(R.string.yes).toString(),
				activity.getText(R.string.no).toString());
		activity.confirmDialog.setPositiveListener(new PushMessageConfirmYesListener(activity));
		activity.confirmDialog.setNegativeListener(new PushMessageConfirmNoListener(activity));
	}

	/**
	 * This uses the same stream rule as the history screen: streamMode 2 picks stream 2 and
	 * anything else picks stream 1, after ActivityUtil.prepare has run.
	 */
	static void startPlay(PushMessageActivity activity, int nodeId, int channelNodeId) {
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
		setContentView(R.layout.push_msg_activity);
		
		pushMessageView = (TextView)findViewById(R.id.tv_push_msg);
		historyInfoView = (TextView)findViewById(R.id.tv_history_info);
		
		//********获得推送信息
		loadingDialog = new WaitDialog(this, true);
		confirmDialog = new ConfirmDialog(this); 
		
		Intent intent = getIntent();
		String pushMessage = intent.getStringExtra("push");	// 用'push'作为键
		deviceSn = intent.getStringExtra("sn");
		// The channel extra must be a decimal string. Integer.parseInt throws
		// NumberFormatException when it is absent (null) or not numeric, which ends onCreate with
		// that exception.
		channel = Integer.parseInt(intent.getStringExtra("channel"));

		// TextUtils.isEmpty treats null and "" alike, so either one shows the error string
		// resource instead of the message.
		if(!TextUtils.isEmpty(pushMessage)){
			pushMessageView.setText(pushMessage);
		}else{
			pushMessageView.setText(R.string.pushmessage_error);
		}
		
		//***********获取当前登录用户
		SharedPreferences userInfo = getSharedPreferences("user_info", MODE_PRIVATE);
		userName = userInfo.getString("user1", "");
		password = userInfo.getString("pwd1", "");
		
		// Each view gets its own listener class, and both hold this activity so they can use
		// deviceSn, channel and the dialogs set up above.
		pushMessageView.setOnClickListener(new PushMessageTextClickListener(this));
		historyInfoView.setOnClickListener(new PushMessageHistoryClickListener(this));
	}
	
	@Override
	public final void initViews() {
		lifecycleListener.progressHandler = new PushMessageProgressHandler(this);
		lifecycleListener.loginHandler = new PushMessageLoginHandler(this);
	}
}
