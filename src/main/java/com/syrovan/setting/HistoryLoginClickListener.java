package com.syrovan.setting;

import android.os.Build;
import android.view.View;

import com.syrovan.task.ActivityUtil;
import com.syrovan.task.ClientManager;

/**
 * the login click listener class
 * 
 * 
 */
final class HistoryLoginClickListener implements View.OnClickListener
{
	/**
	 * the nest class's instance
	 */
	final HistoryActivity activity;

	HistoryLoginClickListener(HistoryActivity activity)
	{
		this.activity = activity;
		// initialize variables
	}

	/**
	 * the onclick method
	 */
	public final void onClick(View v)
	{
		// close the confirm dialog
		activity.confirmDialog.dismiss();
		// release current login account
		ClientManager.getInstance().logout();
		// The current account is released before the next login is prepared.
		ActivityUtil.prepareLogin(activity);

		// Type 0 logs in again with the stored credentials, and the result arrives through handler
		// messages. Other types resolve the device at once and finish.
		if (ClientManager.getInstance().getSession().loginType == 0)
		{
			// set the authentication
			ClientManager.getInstance().getSession().loginInfo.user = activity.userName;
			ClientManager.getInstance().getSession().loginInfo.password = activity.password;
			ClientManager.getInstance().getSession().loginInfo.model = Build.MODEL;
			ClientManager.getInstance().getSession().loginInfo.version = Build.VERSION.RELEASE;
			// begin to log in
			ClientManager.getInstance().login();
			// start loading dialog
			activity.loadingDialog.show();
		}
		else
		{
			int nodeId = ClientManager.getInstance().getDeviceId(activity.deviceSn);
			// process the login status
			HistoryActivity.startPlay(activity, nodeId, activity.channel);
			// finish
			activity.finish();
		}
	}
}
