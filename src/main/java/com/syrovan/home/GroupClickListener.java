/*
 * Handles a tap on a top-level row of the device tree. It first picks a view mode from the active
 * network and then asks the fragment to play a node. A type 1 node plays itself; a type 4 node
 * plays the device that owns it, at that node's channel. The mode is written into the fragment's
 * shared viewMode field before playDevice reads it.
 */
package com.syrovan.home;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.ExpandableListView;

import com.syrovan.api.HMDefines;
import com.syrovan.task.ClientManager;
import com.syrovan.utility.DeviceTreeNode;

final class GroupClickListener implements ExpandableListView.OnGroupClickListener{
	final DeviceListFragment host;
	GroupClickListener(DeviceListFragment fragment) {
		host = fragment;
	}
	
	public final boolean onGroupClick(ExpandableListView parent, View view,
			int groupPosition, long id) {
		// "connectivity" is the value of Context.CONNECTIVITY_SERVICE. If there is no active
		// network, or it is unavailable, viewMode keeps whatever value it already held.
		NetworkInfo networkInfo = ((ConnectivityManager) host.getActivity().getSystemService("connectivity")).getActiveNetworkInfo();
		if (networkInfo != null && networkInfo.isAvailable()) {
			// Mobile data gives mode 2; Wi-Fi or any other network type gives mode 1.
			if (networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {//使用移动网络
				host.viewMode = 2;
			} else {
				host.viewMode = 1;
			}
		}
		final DeviceTreeNode selectedNode = host.groupList.get(groupPosition);
		final HMDefines.ChannelInfo channelInfo;
		int deviceNodeId;
		// Only types 1 and 4 start playback; any other type does nothing and still reaches the
		// return below.
		switch (selectedNode.type) {
		case 1:
			host.playDevice(selectedNode.id, 0, 0, host.viewMode);
			break;

		case 4:
			deviceNodeId = ClientManager.getInstance().getDeviceNodeId(selectedNode.id);
			channelInfo = ClientManager.getInstance().getChannelInfo(selectedNode.id);
			// A type 4 node opens its owning device, using the channel index and the node itself as
			// the channel node.
			int channelNodeId = selectedNode.id;
			host.playDevice(deviceNodeId, channelInfo.index, channelNodeId, host.viewMode);
			break;

		}
		// Returning false leaves the ExpandableListView free to do its default expand or collapse
		// of the group.
		return false;
	}
}
