package com.syrovan.home;

import android.view.View;
import android.widget.ExpandableListView;

import com.syrovan.api.HMDefines;
import com.syrovan.task.ClientManager;
import com.syrovan.utility.DeviceTreeNode;

import java.util.List;

final class ChildClickListener
  implements ExpandableListView.OnChildClickListener
{
  final AlarmListFragment fragment;
  
  ChildClickListener(AlarmListFragment paramAlarmListFragment)
  {
    this.fragment = paramAlarmListFragment;
  }
  
  @Override
  public final boolean onChildClick(ExpandableListView paramExpandableListView, View paramView, int paramInt1, int paramInt2, long paramLong)
  {
    // childList is indexed by group position, then child position.
    DeviceTreeNode localDeviceTreeNode = (DeviceTreeNode)((List)this.fragment.childList.get(paramInt1)).get(paramInt2);
    switch (localDeviceTreeNode.type)
    {
    default:
      break;
    case 1:
      this.fragment.playDevice(localDeviceTreeNode.id, 0, 0, this.fragment.viewMode);
      break;
    case 2:
    case 3:
      // Folders and type 2 nodes only navigate when they hold at least one node.
      if (localDeviceTreeNode.totalCount > 0)
      {
        // Remember the root node once so back navigation can return to it.
        boolean bool = false;
        for (int i1 = 0; i1 < this.fragment.nodeHistory.size(); i1++)
        {
          if (((Integer)this.fragment.nodeHistory.get(i1)).intValue() == this.fragment.rootNodeId)
          {
            bool = true;
            break;
          }
        }
        if (!bool)
          this.fragment.nodeHistory.add(Integer.valueOf(this.fragment.rootNodeId));
        // The clicked node's parentId is pushed and loaded, so back returns through nodeHistory.
        this.fragment.nodeHistory.add(Integer.valueOf(localDeviceTreeNode.parentId));
        this.fragment.loadNode(localDeviceTreeNode.parentId);
      }
      break;
    case 4:
    {
      int i = ClientManager.getInstance().getDeviceNodeId(localDeviceTreeNode.id);
      HMDefines.ChannelInfo localChannelInfo = ClientManager.getInstance().getChannelInfo(localDeviceTreeNode.id);
      // The clicked node itself is the channel node.
      int k = localDeviceTreeNode.id;
      this.fragment.playDevice(i, localChannelInfo.index, k, this.fragment.viewMode);
      break;
    }
    }
    // Returns false, so the list view still runs its default child-click handling.
    return false;
  }
}
