/*
 * Handles taps on device tree children in the device list. Playable nodes start video in the
 * fragment's current view mode. Group nodes with children push navigation history and load a new
 * level. The fragment's nodeHistory list and rootNodeId are shared with the fragment's own back
 * navigation.
 */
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
  final DeviceListFragment fragment;
  
  ChildClickListener(DeviceListFragment fragment)
  {
    this.fragment = fragment;
  }
  
  @Override
  public final boolean onChildClick(ExpandableListView parent, View view, int groupPosition, int childPosition, long id)
  {
    DeviceTreeNode node = (DeviceTreeNode)((List)this.fragment.childList.get(groupPosition)).get(childPosition);
    // Types 2 and 3 share one branch. Unknown types fall through to returning false with no
    // action.
    switch (node.type)
    {
    default:
      break;
    case 1:
      this.fragment.playDevice(node.id, 0, 0, this.fragment.viewMode);
      break;
    case 2:
    case 3:
      // Empty groups (totalCount 0) are not entered, so no history entry is pushed for them.
      if (node.totalCount > 0)
      {
        // Remember the root node once so back navigation can return to it.
        boolean inHistory = false;
        for (int index = 0; index < this.fragment.nodeHistory.size(); index++)
        {
          if (((Integer)this.fragment.nodeHistory.get(index)).intValue() == this.fragment.rootNodeId)
          {
            inHistory = true;
            break;
          }
        }
        if (!inHistory)
          this.fragment.nodeHistory.add(Integer.valueOf(this.fragment.rootNodeId));
        // The pushed id is node.parentId, the same id loadNode receives next, so history and the
        // loaded level stay in step.
        this.fragment.nodeHistory.add(Integer.valueOf(node.parentId));
        this.fragment.loadNode(node.parentId);
      }
      break;
    case 4:
    {
      int deviceNodeId = ClientManager.getInstance().getDeviceNodeId(node.id);
      HMDefines.ChannelInfo channelInfo = ClientManager.getInstance().getChannelInfo(node.id);
      // The clicked node itself is the channel node.
      int channelNodeId = node.id;
      // The channel index comes from the clicked node, and the device id is resolved from it, so
      // playback targets the parent device.
      this.fragment.playDevice(deviceNodeId, channelInfo.index, channelNodeId, this.fragment.viewMode);
      break;
    }
    }
    // Returning false leaves the click unconsumed, so the list's default child handling still
    // runs.
    return false;
  }
}
