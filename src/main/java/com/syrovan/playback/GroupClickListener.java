/*
 * Handles a tap on a top-level row of the remote playback device tree. It reads the group's
 * DeviceTreeNode and asks the activity to select a channel, but only for online nodes of type 1 or
 * 4. Other types do nothing here, and returning false lets the list expand or collapse the group
 * as usual.
 */
package com.syrovan.playback;

import android.view.View;
import android.widget.ExpandableListView;

import com.syrovan.api.HMDefines;
import com.syrovan.task.ClientManager;
import com.syrovan.utility.DeviceTreeNode;

final class GroupClickListener implements ExpandableListView.OnGroupClickListener
{
    final RemotePlaybackList playbackList; // 当前activity对象
    /*
     * playbackList - 当前activity对象
     */
    GroupClickListener(RemotePlaybackList playbackList)
    {
        this.playbackList = playbackList;
    }

    @Override
    public final boolean onGroupClick(ExpandableListView parent, View view, int groupPosition,
            long id)
    {
        DeviceTreeNode node = (DeviceTreeNode) playbackList.groupNodes.get(groupPosition);
        switch (node.type) {
            case 1:
                if (node.online) { // 节点在线
                    // Type 1 uses the node id with channel index 0.
                    playbackList.selectChannel(node.id, 0);
                }
                break;
            case 4:
                // Type 4 maps the node to its device id and channel index through ClientManager.
                int deviceHandle = ClientManager.getInstance().getDeviceNodeId(node.id);
                HMDefines.ChannelInfo channelInfo = ClientManager.getInstance().getChannelInfo(node.id);
                if (node.online) { // 节点在线
                    playbackList.selectChannel(deviceHandle, channelInfo.index);
                }
                break;
        }
        return false;
    }
}
