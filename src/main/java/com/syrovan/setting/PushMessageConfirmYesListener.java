/*
 * Answers yes to PushMessageActivity's go-to-video question by resetting the session, then either
 * logging in again or playing at once.
 */
package com.syrovan.setting;

import android.os.Build;
import android.view.View;

import com.syrovan.task.ActivityUtil;
import com.syrovan.task.ClientManager;

/**
 * Goes to the pushed alarm's video: a user login (type 0) logs in again with the saved user and
 * password, and PushMessageLoginHandler plays once the tree is in; otherwise it plays at once.
 */
final class PushMessageConfirmYesListener implements View.OnClickListener
{
	final PushMessageActivity activity;

	PushMessageConfirmYesListener(PushMessageActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void onClick(View v)
	{
		activity.confirmDialog.dismiss();
		// logout and prepareLogin run on both branches, so connected, loggedIn, online and
		// connecting are all false before the login or the playback starts.
		ClientManager.getInstance().logout();
		ActivityUtil.prepareLogin(activity);
		if (ClientManager.getInstance().getSession().loginType == 0)
		{
			ClientManager.getInstance().getSession().loginInfo.user = activity.userName;
			ClientManager.getInstance().getSession().loginInfo.password = activity.password;
			// The device model and OS release go with the login request.
			ClientManager.getInstance().getSession().loginInfo.model = Build.MODEL;
			ClientManager.getInstance().getSession().loginInfo.version = Build.VERSION.RELEASE;
			ClientManager.getInstance().login();
			// The loading dialog stays up until PushMessageLoginHandler reaches the tree step or a
			// failure code and dismisses it.
			activity.loadingDialog.show();
		} else
		{
			// ClientManager turns the alarm's deviceSn into a device id before playback starts.
			PushMessageActivity.startPlay(activity, ClientManager.getInstance().getDeviceId(activity.deviceSn), activity.channel);
			activity.finish();
		}
	}
}
