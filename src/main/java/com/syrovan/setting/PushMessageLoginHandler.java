/*
 * Drives the re-login chain on the thread the handler was created on. Each message code answers
 * one request, and this handler issues the next one while raising the loading dialog through 20,
 * 40, 60, 80 and 100.
 */
package com.syrovan.setting;

import android.os.Handler;
import android.os.Message;

import com.syrovan.client.yun.R;
import com.syrovan.task.ClientManager;

/**
 * The login steps after PushMessageConfirmYesListener logged in again (as HistoryLoginHandler):
 * each result starts the next request; the sorted tree (141) plays the alarm's device and
 * channel. A failure logs out and hides the dialog.
 */
final class PushMessageLoginHandler extends Handler
{
	final PushMessageActivity activity;

	PushMessageLoginHandler(PushMessageActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg)
	{
		switch (msg.what)
		{
			case 101:
				activity.loadingDialog.setProgress(20, R.string.progress_get_device_list);
				ClientManager.getInstance().requestDeviceList();
				break;
			case 103:
				activity.loadingDialog.setProgress(40, R.string.progress_get_user_info);
				ClientManager.getInstance().requestUserInfo();
				break;
			case 104:
				// When useTransferService is nonzero, the transfer info is requested now, and the
				// tree is requested only when a 105 or 205 message arrives; otherwise the tree is
				// requested at once.
				if (ClientManager.getInstance().getSession().userInfo.useTransferService != 0)
				{
					ClientManager.getInstance().requestTransferInfo();
					activity.loadingDialog.setProgress(60, R.string.progress_get_transfer_info);
				} else
				{
					ClientManager.getInstance().requestTree();
					activity.loadingDialog.setProgress(60, R.string.progress_get_tree);
				}
				break;
			case 105:
			case 205:
				activity.loadingDialog.setProgress(60, R.string.progress_get_tree);
				ClientManager.getInstance().requestTree();
				break;
			case 107:
				activity.loadingDialog.setProgress(80, R.string.progress_sort_tree);
				ClientManager.getInstance().sortTree();
				break;
			case 141:
				// Refreshes the session's device tree, then closes the dialog and gives the
				// alarm's device and channel to startPlay.
				ClientManager.getInstance().getSession().deviceTree.refresh();
				activity.loadingDialog.setProgress(100, R.string.progress_login_server_success);
				activity.loadingDialog.dismiss();
				PushMessageActivity.startPlay(activity, ClientManager.getInstance().getDeviceId(activity.deviceSn), activity.channel);
				activity.finish();
				break;
			// These codes log out as well as hiding the dialog, while 201 only hides it; in both
			// cases the activity stays open.
			case 203:
			case 204:
			case 207:
			case 241:
				ClientManager.getInstance().logout();
				activity.loadingDialog.dismiss();
				break;
			case 201:
				activity.loadingDialog.dismiss();
				break;
			default:
				break;
		}
	}
}
