package com.syrovan.home;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ImageButton;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshExpandableListView;
import com.syrovan.api.HMDefines;
import com.syrovan.client.DeviceExpandableAdapter;
import com.syrovan.client.PlayActivity;
import com.syrovan.client.yun.R;
import com.syrovan.custom.ConfirmDialog;
import com.syrovan.custom.HMNewInput;
import com.syrovan.custom.WaitDialog;
import com.syrovan.task.ActivityUtil;
import com.syrovan.task.ClientManager;
import com.syrovan.utility.AppSettings;
import com.syrovan.utility.BaseFragment;
import com.syrovan.utility.DeviceTreeNode;
import com.syrovan.utility.HMFragmentActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public final class AlarmListFragment
extends BaseFragment
{
HMNewInput searchInput = null;
ImageButton searchButton = null;
PullToRefreshExpandableListView listView = null;
DeviceExpandableAdapter adapter = null;
ConfirmDialog dialog = null;
WaitDialog progressDialog = null;
private int currentNodeId = 0;
final List nodeHistory = new ArrayList();
final List<DeviceTreeNode> groupList = new ArrayList<DeviceTreeNode>();
final List<List<DeviceTreeNode>> childList = new ArrayList<List<DeviceTreeNode>>();
int viewMode = 1;
Timer refreshTimer = new Timer();
TimerTask countdownTask = null;
int countdown = 15;
int deleteNodeId = 0;
DeviceTreeNode selectedItem = null;
int rootNodeId = 0;

// Opens the player for a node after checking the network, access rights and privacy mode.
final void playDevice(int nodeId, int channelNodeId, int channel, int videoStream)
{
  if (ClientManager.getInstance().getSession().networkState == 0)
  {
    this.dialog.showMessage(getText(R.string.if_set_network).toString(), getText(R.string.set).toString(), getText(R.string.no).toString());
    this.dialog.setPositiveListener(new SettingsClickListener(this));
    this.dialog.setNegativeListener(new DismissClickListener(this));
  }
  else if ((ClientManager.getInstance().getDeviceRight(nodeId) & 0x2) == 0)
  {
    Toast.makeText(getActivity(), R.string.no_right_access, 0).show();
  }
  else if (ClientManager.getInstance().getPrivacyState(nodeId) == 1)
  {
    Toast.makeText(getActivity(), R.string.setting_privacy_on, 0).show();
  }
  else
  {
    Intent localIntent = new Intent();
    localIntent.setClass(getActivity(), PlayActivity.class);
    localIntent.putExtra("nodeId", nodeId);
    localIntent.putExtra("channelnodeId", channelNodeId);
    localIntent.putExtra("channel", channel);
    localIntent.putExtra("video_stream", videoStream);
    startActivity(localIntent);
  }
}

/**
 * Refreshes a node's online flag, counts and icon from ClientManager. Unknown types are left as
 * createItem built them.
 */
private static void updateItemStatus(DeviceTreeNode paramDeviceTreeNode)
{
  HMDefines.NodeCount localNodeCount = new HMDefines.NodeCount();
  switch (paramDeviceTreeNode.type)
  {
  default:
    return;
  case 1:
    paramDeviceTreeNode.online = ClientManager.getInstance().isOnline(paramDeviceTreeNode.id);
    if (paramDeviceTreeNode.online)
    {
      paramDeviceTreeNode.iconRes = R.drawable.list_camera_online;
      return;
    }
    paramDeviceTreeNode.iconRes = R.drawable.list_camera_offline;
    return;
  case 2:
    ClientManager.getInstance().getNodeCount(paramDeviceTreeNode.id, localNodeCount);
    paramDeviceTreeNode.onlineCount = localNodeCount.onlineCount;
    paramDeviceTreeNode.totalCount = localNodeCount.totalCount;
    paramDeviceTreeNode.online = ClientManager.getInstance().isOnline(paramDeviceTreeNode.id);
    if (paramDeviceTreeNode.online)
    {
      paramDeviceTreeNode.iconRes = R.drawable.list_camera_dvs_online;
      return;
    }
    paramDeviceTreeNode.iconRes = R.drawable.list_camera_dvs_offline;
    return;
  case 3:
    ClientManager.getInstance().getNodeCount(paramDeviceTreeNode.id, localNodeCount);
    paramDeviceTreeNode.onlineCount = localNodeCount.onlineCount;
    paramDeviceTreeNode.totalCount = localNodeCount.totalCount;
    // A folder counts as online when at least one node under it is online.
    if (paramDeviceTreeNode.onlineCount > 0)
    {
      paramDeviceTreeNode.online = true;
      paramDeviceTreeNode.iconRes = R.drawable.list_camera_folder_online;
      return;
    }
    paramDeviceTreeNode.online = false;
    paramDeviceTreeNode.iconRes = R.drawable.list_camera_folder_offline;
    return;
  // Type 4 breaks out of the switch and takes the online state of its parent device node.
  case 4:
  };
  int i = ClientManager.getInstance().getDeviceNodeId(paramDeviceTreeNode.id);
  paramDeviceTreeNode.online = ClientManager.getInstance().isOnline(i);
  if (paramDeviceTreeNode.online)
  {
    paramDeviceTreeNode.iconRes = R.drawable.list_camera_online;
    return;
  }
  paramDeviceTreeNode.iconRes = R.drawable.list_camera_offline;
}

// The session permissions are taken from the power flags of the first playable device.
public static void updateDevicePermissions()
{
  int i = ClientManager.getInstance().getSdk().getAllDeviceCount(ClientManager.getInstance().getSession().rootId);
  boolean bool = false;
  // After the first device of type 1, 2 or 4 sets the flags, later devices are skipped.
  for (int j = 0; j < i; j++)
  {
    int k = ClientManager.getInstance().getSdk().getAllDeviceAt(ClientManager.getInstance().getSession().rootId, j);
    DeviceTreeNode localDeviceTreeNode = new DeviceTreeNode();
    localDeviceTreeNode.id = k;
    localDeviceTreeNode.type = ClientManager.getInstance().getNodeType(localDeviceTreeNode.id);
    localDeviceTreeNode.name = ClientManager.getInstance().getDeviceName(localDeviceTreeNode.id);
    localDeviceTreeNode.desc = ClientManager.getInstance().getDeviceDesc(localDeviceTreeNode.id);
    if (!bool)
    {
      if (localDeviceTreeNode.type != 1 && localDeviceTreeNode.type != 2 && localDeviceTreeNode.type != 4)
      {
        bool = false;
      }
      else
      {
        int m = localDeviceTreeNode.id;
        // A type 4 node uses its parent device node's power flags.
        if (localDeviceTreeNode.type == 4)
          m = ClientManager.getInstance().getDeviceNodeId(localDeviceTreeNode.id);
        int n = ClientManager.getInstance().getSdk().getDevicePower(m);
        if ((n & 0x400000) != 0)
          ClientManager.getInstance().getSession().canRecord = true;
        else
          ClientManager.getInstance().getSession().canRecord = false;
        if ((n & 0x4) != 0)
          ClientManager.getInstance().getSession().canPtz = true;
        else
          ClientManager.getInstance().getSession().canPtz = false;
        if ((n & 0x800) != 0)
          ClientManager.getInstance().getSession().canDelete = true;
        else
          ClientManager.getInstance().getSession().canDelete = false;
        if ((n & 0x800000) != 0)
          ClientManager.getInstance().getSession().canAlarm = true;
        else
          ClientManager.getInstance().getSession().canAlarm = false;
        bool = true;
      }
    }
  }
}

/**
 * Rebuilds a two-level view of the node: its children become groups, and each group's children
 * become the matching childList entry. childList.get(g) always lines up with groupList.get(g).
 */
final void loadNode(int paramInt)
{
  this.groupList.clear();
  this.childList.clear();
  this.currentNodeId = paramInt;
  int i = ClientManager.getInstance().getChildCount(paramInt);
  for (int j = 0; j < i; j++)
  {
    DeviceTreeNode localDeviceTreeNode2 = createItem(ClientManager.getInstance().getChannelNodeId(paramInt, j));
    updateItemStatus(localDeviceTreeNode2);
    this.groupList.add(localDeviceTreeNode2);
  }
  if (AppSettings.getInstance().enabled);
  for (int k = 0; k < i; k++)
  {
    int m = ((DeviceTreeNode)this.groupList.get(k)).id;
    ArrayList localArrayList = new ArrayList();
    int n = ClientManager.getInstance().getChildCount(m);
    for (int i1 = 0; i1 < n; i1++)
    {
      DeviceTreeNode localDeviceTreeNode1 = createItem(ClientManager.getInstance().getChannelNodeId(m, i1));
      localDeviceTreeNode1.parentId = m;
      updateItemStatus(localDeviceTreeNode1);
      localArrayList.add(localDeviceTreeNode1);
    }
    if (AppSettings.getInstance().enabled);
    this.childList.add(localArrayList);
  }
  List localList1 = this.groupList;
  List localList2 = this.childList;
  // The adapter is created once and given fresh data on every load.
  if (this.adapter == null)
    this.adapter = new DeviceExpandableAdapter(getActivity());
  this.adapter.setData(localList1, localList2);
  ExpandableListView localExpandableListView = this.listView.getRefreshableView();
  localExpandableListView.setGroupIndicator(null);
  localExpandableListView.setDivider(null);
  localExpandableListView.setChildIndicator(null);
  localExpandableListView.setChildDivider(null);
  localExpandableListView.setAdapter(this.adapter);
  // Listeners are attached again on every load, replacing the previous ones.
  localExpandableListView.setOnGroupClickListener(new GroupClickListener(this));
  localExpandableListView.setOnItemLongClickListener(new ItemLongClickListener(this));
  localExpandableListView.setOnChildClickListener(new ChildClickListener(this));
  handlers.refreshHandler.sendEmptyMessage(1009);
}

/**
 * Every node starts offline with zero counts. updateItemStatus fills in the real state afterwards.
 * Types outside 1 to 4 keep only id, type and name.
 */
private static DeviceTreeNode createItem(int paramInt)
{
  DeviceTreeNode localDeviceTreeNode = new DeviceTreeNode();
  localDeviceTreeNode.id = paramInt;
  localDeviceTreeNode.type = ClientManager.getInstance().getNodeType(localDeviceTreeNode.id);
  localDeviceTreeNode.name = ClientManager.getInstance().getDeviceName(localDeviceTreeNode.id);
  switch (localDeviceTreeNode.type)
  {
  default:
    break;
  case 1:
    localDeviceTreeNode.desc = ClientManager.getInstance().getDeviceDesc(localDeviceTreeNode.id);
    localDeviceTreeNode.online = false;
    localDeviceTreeNode.totalCount = 0;
    localDeviceTreeNode.onlineCount = 0;
    localDeviceTreeNode.iconRes = R.drawable.list_camera_offline;
    break;
  case 2:
    localDeviceTreeNode.desc = ClientManager.getInstance().getDeviceDesc(localDeviceTreeNode.id);
    localDeviceTreeNode.totalCount = 0;
    localDeviceTreeNode.onlineCount = 0;
    localDeviceTreeNode.online = false;
    localDeviceTreeNode.iconRes = R.drawable.list_camera_dvs_offline;
    break;
  case 3:
    localDeviceTreeNode.desc = "";
    localDeviceTreeNode.totalCount = 0;
    localDeviceTreeNode.onlineCount = 0;
    localDeviceTreeNode.online = false;
    localDeviceTreeNode.iconRes = R.drawable.list_camera_folder_offline;
    break;
  case 4:
    localDeviceTreeNode.desc = "";
    localDeviceTreeNode.online = false;
    localDeviceTreeNode.totalCount = 0;
    localDeviceTreeNode.onlineCount = 0;
    localDeviceTreeNode.iconRes = R.drawable.list_camera_offline;
    break;
  }
  return localDeviceTreeNode;
}

/**
 * A cancelled Timer cannot be scheduled again, so it is nulled and PullDownListener creates a new
 * one. Cancelling the timer also drops its tasks, and a TimerTask cannot be scheduled twice, so
 * countdownTask is cleared too.
 */
final void stopRefreshTimer()
{
  if (this.refreshTimer != null)
  {
    this.refreshTimer.cancel();
    this.refreshTimer = null;
  }
  if (this.countdownTask != null)
    this.countdownTask = null;
}

final void confirmDelete()
{
  // Stores the device handle, not the tree id. DeleteClickListener passes it to deleteDevice after
  // confirmation.
  this.deleteNodeId = ClientManager.getInstance().getDeviceNodeId(this.selectedItem.id);
  this.dialog.showMessage(getString(R.string.if_delete_device).toString(), "", getString(R.string.cancel));
  this.dialog.setPositiveListener(new DeleteClickListener(this));
}

@Override
public final void initHandlers()
{
  handlers.homeHandler = new HomeMessageHandler(this);
  handlers.refreshHandler = new RefreshMessageHandler(this);
}

/**
 * Handles the back key (4): it first collapses the search input, then drops the current node from
 * nodeHistory and returns to the one before it. At the first node it returns false and the caller handles back.
 */
public final boolean isBackConsumed(int paramInt)
{
  if (paramInt == 4)
  {
    if (this.searchInput.collapse())
      return true;
    if (this.nodeHistory.size() > 1)
    {
      int i = -1 + this.nodeHistory.size();
      this.nodeHistory.remove(i);
      int j = ((Integer)this.nodeHistory.get(i - 1)).intValue();
      loadNode(j);
      return true;
    }
  }
  return false;
}

@Override
public final View onCreateView(LayoutInflater paramLayoutInflater, ViewGroup paramViewGroup, Bundle paramBundle)
{
  View localView = paramLayoutInflater.inflate(R.layout.new_list_fragment, paramViewGroup, false);
  this.searchInput = ((HMNewInput)localView.findViewById(R.id.key_value));
  this.searchButton = ((ImageButton)localView.findViewById(R.id.find));
  this.searchInput.setOnSearchClickListener(new SearchClickListener(this));
  this.listView = ((PullToRefreshExpandableListView)localView.findViewById(R.id.list));
  this.searchInput.init();
  this.dialog = new ConfirmDialog(getActivity());
  this.progressDialog = new WaitDialog((HMFragmentActivity)getActivity());
  this.rootNodeId = ClientManager.getInstance().getRootNodeId();
  // A root id of 0 means there is no tree. The list stays empty, but the listeners below are still
  // attached.
  if (this.rootNodeId == 0)
  {
    Log.e("see1000", "No tree data found, exit.");
  }
  else
  {
    loadNode(this.rootNodeId);
    ActivityUtil.prepare(getActivity());
    // viewMode comes from the network type and is later passed to playDevice as the video stream.
    this.viewMode = ClientManager.getInstance().getSession().networkState;
  }
  this.listView.setOnRefreshListener(new PullDownListener(this));
  this.listView.setOnLastItemVisibleListener(new LoadMoreListener(this));
  this.searchButton.setOnClickListener(new SearchButtonListener(this));
  return localView;
}

@Override
public final void onResume()
{
  super.onResume();
  // The flag is cleared before refreshing, so a single request triggers only one refresh.
  if (ClientManager.getInstance().getSession().pendingRefresh)
  {
    ClientManager.getInstance().getSession().pendingRefresh = false;
    ClientManager.getInstance().refreshTree();
  }
}
}
