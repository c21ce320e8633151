/*
 * Moves HistoryActivity's loading dialog through the login steps. For each message code it
 * handles, it sets a progress percentage and label and issues a ClientManager request: device
 * list, user info, transfer info or tree, or tree sort. Code 141 refreshes the device tree, starts
 * playback for the stored deviceSn and channel, and finishes the activity. The failure codes close
 * the dialog, and some also log out first. It reads the activity's loadingDialog, deviceSn and
 * channel, so these must be set before the login messages arrive.
 */
package com.syrovan.setting;

import android.os.Handler;
import android.os.Message;

import com.syrovan.client.yun.R;
import com.syrovan.task.ClientManager;

/**
 * the login handler class
 * 
 */
final class HistoryLoginHandler extends Handler
{
	/**
	 * the nest class's instance
	 */
	final HistoryActivity activity;

	HistoryLoginHandler(HistoryActivity activity)
	{
		this.activity = activity;
		// initialize variables
	}

	/**
	 * override the handleMessage method to handle some message
	 */
	public final void handleMessage(Message msg)
	{
		// deal with variable part
		switch (msg.what)
		{
			case 101:
			{
				activity.loadingDialog.setProgress(20, R.string.progress_get_device_list);
				ClientManager.getInstance().requestDeviceList();
				break;
			}
			case 103:
			{
				activity.loadingDialog.setProgress(40, R.string.progress_get_user_info);
				ClientManager.getInstance().requestUserInfo();
				break;
			}
			case 104:
			{
				// A nonzero useTransferService requests transfer info first, while zero goes
				// straight to requesting the tree; both show 60 percent, with different labels.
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
			}
			case 105:
			{
				// Same 60 percent as case 104, but it shows the transfer-info label while
				// requesting the tree.
				activity.loadingDialog.setProgress(60, R.string.progress_get_transfer_info);
				ClientManager.getInstance().requestTree();
				break;
			}
			case 205:
			{
				activity.loadingDialog.setProgress(60, R.string.progress_get_tree);
				ClientManager.getInstance().requestTree();
				break;
			}
			case 107:
			{
				activity.loadingDialog.setProgress(80, R.string.progress_sort_tree);
				ClientManager.getInstance().sortTree();
				break;
			}
			// Final step: log in to the transfer client, resolve deviceSn to a node id, report
			// it with channel, and finish.
			case 141:
			{
				ClientManager.getInstance().getSession().deviceTree.refresh();
				activity.loadingDialog.setProgress(100, R.string.progress_login_server_success);
				activity.loadingDialog.dismiss();
				// The node id is looked up only after the tree has been refreshed and the dialog
				// closed, then passed with the channel to startPlay.
				int nodeId = ClientManager.getInstance().getDeviceId(activity.deviceSn);
				HistoryActivity.startPlay(activity, nodeId, activity.channel);
				activity.finish();
				break;
			}
			case 203:
			case 204:
			case 207:
			case 241:
			{
				// Unlike code 201, these codes also log the client out before hiding the dialog.
				ClientManager.getInstance().logout();
				activity.loadingDialog.dismiss();
				break;
			}
			case 201:
			{
				activity.loadingDialog.dismiss();
				break;
			}
			default:
				break;
		}
	}
}
