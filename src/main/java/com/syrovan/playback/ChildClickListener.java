/*
 * Handles a tap on a child row of the remote playback device tree. It looks up the tapped
 * DeviceTreeNode in the activity's childNodes by group and child position, then acts on the node's
 * type. Types 1 and 4 select a channel for playback when the node is online. Types 2 and 3 descend
 * into the node: it is recorded in visitedNodeIds and the activity is asked to load its children.
 */
package com.syrovan.playback;

import android.view.View;
import android.widget.ExpandableListView;

import com.syrovan.api.HMDefines;
import com.syrovan.task.ClientManager;
import com.syrovan.utility.DeviceTreeNode;

import java.util.List;

final class ChildClickListener implements ExpandableListView.OnChildClickListener
{
    /**
     * Activity whose node lists, visit history and selection methods this listener reads and
     * drives.
     */
    final RemotePlaybackList playbackList; // 当前activity对象
    /*
     * playbackList - 当前activity对象
     */
    ChildClickListener(RemotePlaybackList playbackList)
    {
        this.playbackList = playbackList;
    }

    @Override
    public final boolean onChildClick(ExpandableListView parent, View view, int groupPosition,
            int childPosition, long id)
    {
        // childNodes holds one list per group, so groupPosition picks the list and childPosition
        // picks the node within it.
        DeviceTreeNode node = (DeviceTreeNode) ((List) playbackList.childNodes.get(groupPosition)).get(childPosition);
        int recorded;

        switch (node.type) {
            case 1:
                if (node.online) { // 节点在线
                    // Type 1 passes the node id itself with channel index 0.
                    playbackList.selectChannel(node.id, 0);
                }
                break;
            case 2:
            case 3:
                // Nodes with no children (totalCount 0) are ignored, so no empty level is pushed
                // onto the history.
                if (node.totalCount > 0) {
                    // 当前节点尚未记录时先记录当前节点
                    recorded = 0;
                    int i = 0;
                    // Linear search: recorded ends as 1 only if currentNodeId is already in
                    // visitedNodeIds, so the parent is added once before the child id. For
                    // example, history [5] with current node 5 and a tap on node 9 gives [5, 9].
                    while (true) {
                        if (i < playbackList.visitedNodeIds.size()) {
                            if (playbackList.visitedNodeIds.get(i).intValue() == playbackList.currentNodeId) {
                                recorded = 1;
                                break;
                            }
                            i++;
                        } else {
                            recorded = 0;
                            break;
                        }
                    }
                    if (recorded == 0) {
                        playbackList.visitedNodeIds.add(Integer.valueOf(playbackList.currentNodeId));
                    }
                    // 添加节点ID
                    playbackList.visitedNodeIds.add(Integer.valueOf(node.id));
                    playbackList.loadNodeList(node.id);
                }
                break;
            case 4: {
                // Type 4 nodes are resolved through ClientManager to the owning device's id and
                // the channel's index before selection.
                int deviceHandle = ClientManager.getInstance().getDeviceNodeId(node.id);
                HMDefines.ChannelInfo channelInfo = ClientManager.getInstance().getChannelInfo(node.id);
                if (node.online) {
                    playbackList.selectChannel(deviceHandle, channelInfo.index);
                }
                break;
            }
        }

        // Returning false leaves the list's default child-click handling in place.
        return false;
    }
}
