/*
 * A menu screen with a back button and three entries: remote recordings, local recordings and
 * local images. All of them go through one onClick switch on the view id. The remote entry first
 * checks the shared data's canViewRemoteRecord flag and shows a long no-permission toast when it
 * is false. Both recording entries set the shared playback object's isLocalPlayback flag before
 * starting their list screen. The image entry hands off to any app that can view images.
 */
package com.syrovan.client;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.syrovan.app.YunApplication;
import com.syrovan.client.yun.R;
import com.syrovan.task.ClientManager;
import com.syrovan.playback.LocalPlayBackFileList;
import com.syrovan.playback.RemotePlaybackList;
import com.syrovan.utility.HMActivity;

public class NewImageAndPlayBackActivity extends HMActivity implements
		View.OnClickListener {

	private ImageButton backButton = null;

	private LinearLayout remoteRecordLayout;
	private LinearLayout localRecordLayout;
	private LinearLayout localImageLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.image_playback_activity);

		backButton = (ImageButton) findViewById(R.id.iv_back);
		remoteRecordLayout = (LinearLayout) findViewById(R.id.remote_record_select);
		localRecordLayout = (LinearLayout) findViewById(R.id.local_record_select);
		localImageLayout = (LinearLayout) findViewById(R.id.local_image_select);
		backButton.setOnClickListener(this);
		remoteRecordLayout.setOnClickListener(this);
		localRecordLayout.setOnClickListener(this);
		localImageLayout.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_back:
			finish();

			break;

		case R.id.remote_record_select:
			// Without the permission flag no screen is started; only the toast is shown.
			if(!ClientManager.getInstance().getData().canViewRemoteRecord){
				Toast.makeText(YunApplication.instance, "你没有权限查看远程录像", Toast.LENGTH_LONG).show();
			}else {
				// The mode lives in shared data reached through ClientManager, so it is set before
				// the list screen starts.
				ClientManager.getInstance().getData().getPlayback().isLocalPlayback = false;
				startActivity(new Intent().setClass(this, RemotePlaybackList.class));
			}

			break;

		case R.id.local_record_select:
			// Local recordings need no permission check, unlike remote ones.
			ClientManager.getInstance().getData().getPlayback().isLocalPlayback = true;
			startActivity(new Intent().setClass(this, LocalPlayBackFileList.class));
			break;

		case R.id.local_image_select:
			// This implicit intent names only a MIME type. If no installed app handles it,
			// startActivity throws ActivityNotFoundException, and a toast says so.
			try {
				startActivity(new Intent(Intent.ACTION_VIEW).setType("image/*"));
			} catch (ActivityNotFoundException e) {
				Toast.makeText(YunApplication.instance, "没有可以查看图片的应用", Toast.LENGTH_LONG).show();
			}

			break;

		default:
			break;
		}

	}

	@Override
	public final void initViews() {

	}
}
