/*
 * Drives the device-list screen from message codes. Network steps go to the ClientManager
 * singleton: requesting the device list, choosing transfer or direct connection, and sorting the
 * tree. Results of delete and refresh update the fragment's progress dialog, toasts, list and
 * refresh timer. Several codes share an action; for example, 102 and 202 both request the device
 * list, and 108 and 208 both sort the tree.
 */
package com.syrovan.home;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.syrovan.task.ClientManager;
import com.syrovan.task.SdkHelper;

/**
 * Routes message codes for DeviceListFragment. Each code runs one action on the shared
 * ClientManager or on the fragment's views, on the looper this handler was created with.
 */
final class HomeMessageHandler extends Handler{
	final DeviceListFragment host;
	HomeMessageHandler(DeviceListFragment fragment) {
		host = fragment;
	}

	/**
	 * Codes not listed below are ignored.
	 */
	public final void handleMessage(Message msg) {
		switch (msg.what) {

		case 12:
			SdkHelper.releaseSockets();
			SdkHelper.disconnectAll();
			break;

		case 102:
			ClientManager.getInstance().requestDeviceList();
			break;

		case 103:
			// Code 103 picks the connection route from the stored user data: a non-zero
			// useTransferService requests transfer info, and zero connects directly.
			if (ClientManager.getInstance().getData().userInfo.useTransferService != 0) {
				ClientManager.getInstance().requestTransferInfo();
			} else {
				ClientManager.getInstance().connectDirectly();
			}
			break;

		case 105:
			ClientManager.getInstance().connectDirectly();
			break;

		case 108:
			ClientManager.getInstance().sortTree();
			break;

		case 139:
			// Codes 139 and 239 both close the progress dialog and show a toast. Only 139 then
			// tells the ClientManager that the device was deleted.
			host.progressDialog.dismiss();
			Toast.makeText(host.getActivity(), "删除成功", Toast.LENGTH_SHORT)
					.show();
			ClientManager.getInstance().onDeviceDeleted();
			break;

		case 141:
			// Code 141 reloads from the root node and also ends the pull-to-refresh and its timer;
			// 142 only reloads.
			host.loadNode(host.rootNodeId);
			host.listView.onRefreshComplete();
			host.stopRefreshTimer();
			break;

		case 142:
			host.loadNode(host.rootNodeId);
			break;

		case 202:
			ClientManager.getInstance().requestDeviceList();
			break;

		case 203:
			// Codes 203 and 241 only end the refresh; 205 also starts a direct connection first.
			host.listView.onRefreshComplete();
			host.stopRefreshTimer();
			break;

		case 205:
			ClientManager.getInstance().connectDirectly();
			host.listView.onRefreshComplete();
			host.stopRefreshTimer();
			break;

		case 208:
			ClientManager.getInstance().sortTree();
			break;

		case 239:
			host.progressDialog.dismiss();
			Toast.makeText(host.getActivity(), "删除失败,你可能没有删除权限",
					Toast.LENGTH_SHORT).show();
			break;

		case 241:
			host.listView.onRefreshComplete();
			host.stopRefreshTimer();
			break;
		}
	}
}
