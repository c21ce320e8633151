package com.syrovan.playback;

import android.view.View;
import android.widget.ExpandableListView;

import com.syrovan.api.HMDefines;
import com.syrovan.task.ClientManager;
import com.syrovan.utility.DeviceTreeNode;

import java.util.List;

final class ChildClickListener implements ExpandableListView.OnChildClickListener
{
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
        // childNodes is indexed first by group, then by child.
        DeviceTreeNode tNode = (DeviceTreeNode) ((List) playbackList.childNodes.get(groupPosition)).get(childPosition);
        int j;

        switch (tNode.type) {
            case 1:
                if (tNode.online) { // 节点在线
                    playbackList.selectChannel(tNode.id, 0);
                }
                break;
            // Types 2 and 3 can be entered, but only when they have children.
            case 2:
            case 3:
                // The current node is added to visitedNodeIds once, before the child, so the path
                // back is kept. For example, at node 5 opening 9 with visited [1], the list
                // becomes [1, 5, 9]. With visited [1, 5] it becomes [1, 5, 9] too.
                if (tNode.totalCount > 0) {
                    // 当前节点尚未记录时先记录当前节点
                    j = 0;
                    int i = 0;
                    while (true) {
                        if (i < playbackList.visitedNodeIds.size()) {
                            if (((Integer) playbackList.visitedNodeIds.get(i)).intValue() == playbackList.currentNodeId) {
                                j = 1;
                                break;
                            }
                            i++;
                        } else {
                            j = 0;
                            break;
                        }
                    }
                    if (j == 0) {
                        playbackList.visitedNodeIds.add(Integer.valueOf(playbackList.currentNodeId));
                    }
                    // 添加节点ID
                    playbackList.visitedNodeIds.add(Integer.valueOf(tNode.id));
                    playbackList.loadNodeList(tNode.id);
                }
                break;
            case 4: {
                int deviceHandle = ClientManager.getInstance().getDeviceNodeId(tNode.id);
                HMDefines.ChannelInfo channelInfo = ClientManager.getInstance().getChannelInfo(tNode.id);
                if (tNode.online) {
                    playbackList.selectChannel(deviceHandle, channelInfo.index);
                }
                break;
            }
        }

        // Returning false keeps the default child click handling.
        return false;
    }
}
