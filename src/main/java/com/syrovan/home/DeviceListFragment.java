/*
 * Shows the device tree two levels at a time in a pull-to-refresh expandable list. onCreateView
 * builds the views and loads the root node. loadNode fills groupList and childList through
 * createItem and updateItemStatus, hands them to the adapter, attaches the click listeners and
 * posts a message to refreshHandler. Node data and rights come from the ClientManager singleton.
 * playDevice and confirmDelete share the one ConfirmDialog, the back key walks back through
 * nodeHistory, and stopRefreshTimer tears down the timer state the refresh listeners use.
 */
package com.syrovan.home;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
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

public final class DeviceListFragment
extends BaseFragment
{
HMNewInput searchInput = null;
ImageButton searchButton = null;
PullToRefreshExpandableListView listView = null;
DeviceExpandableAdapter adapter = null;
ConfirmDialog dialog = null;
WaitDialog progressDialog = null;
private int currentNodeId = 0;
/**
 * isBackConsumed reads the entries as Integer node ids, treats the last one as the node shown and
 * removes it.
 */
final List nodeHistory = new ArrayList();
/**
 * Cleared and refilled on every loadNode call; childList stays index-aligned with it.
 */
final List<DeviceTreeNode> groupList = new ArrayList<DeviceTreeNode>();
final List<List<DeviceTreeNode>> childList = new ArrayList<List<DeviceTreeNode>>();
/**
 * Starts at 1 and is replaced by the session's network state once a tree is loaded.
 */
int viewMode = 1;
/**
 * stopRefreshTimer sets this to null, so any code that schedules on it afterwards must create a
 * new Timer first.
 */
Timer refreshTimer = new Timer();
TimerTask countdownTask = null;
int countdown = 15;
/**
 * The device handle saved by confirmDelete for DeleteClickListener.
 */
int deleteNodeId = 0;
/**
 * The node being acted on. confirmDelete reads its id, so it must be set before that call.
 */
DeviceTreeNode selectedItem = null;
int rootNodeId = 0;

// Opens the player for a node after checking the network, access rights and privacy mode.
final void playDevice(int nodeId, int channelIndex, int channelNodeId, int videoStream)
{
  // The checks run in order and the first one that fails stops the call: no network, then bit 0x2
  // missing from the device right, then privacy mode on.
  if (ClientManager.getInstance().getSession().networkState == 0)
  {
    // The same dialog object is reused, so its listeners are set again each time it is shown.
    this.dialog.showMessage(getText(R.string.if_set_network).toString(), getText(R.string.set).toString(), getText(R.string.no).toString());
    this.dialog.setPositiveListener(new SettingsClickListener(this));
    this.dialog.setNegativeListener(new DismissClickListener(this));
  }
  else if ((ClientManager.getInstance().getDeviceRight(nodeId) & 0x2) == 0)
  {
    Toast.makeText(getActivity(), R.string.no_right_access, Toast.LENGTH_SHORT).show();
  }
  else if (ClientManager.getInstance().getPrivacyState(nodeId) == 1)
  {
    Toast.makeText(getActivity(), R.string.setting_privacy_on, Toast.LENGTH_SHORT).show();
  }
  else
  {
    Intent intent = new Intent();
    intent.setClass(getActivity(), PlayActivity.class);
    // channelIndex is stored under "channelnodeId" and channelNodeId under "channel"; these key
    // strings are what the receiving activity looks up.
    intent.putExtra("nodeId", nodeId);
    intent.putExtra("channelnodeId", channelIndex);
    intent.putExtra("channel", channelNodeId);
    intent.putExtra("video_stream", videoStream);
    startActivity(intent);
  }
}

/**
 * Refreshes a node's online flag, counts and icon from ClientManager. Unknown types are left as
 * createItem built them.
 */
private static void updateItemStatus(DeviceTreeNode node)
{
  // Filled by getNodeCount for types 2 and 3 only; the other types ignore it.
  HMDefines.NodeCount nodeCount = new HMDefines.NodeCount();
  switch (node.type)
  {
  default:
    return;
  case 1:
    // Type 1 takes its online state straight from its own id.
    node.online = ClientManager.getInstance().isOnline(node.id);
    if (node.online)
    {
      node.iconRes = R.drawable.list_camera_online;
      return;
    }
    node.iconRes = R.drawable.list_camera_offline;
    return;
  case 2:
    // Unlike a folder, type 2 keeps the counts but takes its online flag from its own id, not from
    // the counts.
    ClientManager.getInstance().getNodeCount(node.id, nodeCount);
    node.onlineCount = nodeCount.onlineCount;
    node.totalCount = nodeCount.totalCount;
    node.online = ClientManager.getInstance().isOnline(node.id);
    if (node.online)
    {
      node.iconRes = R.drawable.list_camera_dvs_online;
      return;
    }
    node.iconRes = R.drawable.list_camera_dvs_offline;
    return;
  case 3:
    ClientManager.getInstance().getNodeCount(node.id, nodeCount);
    node.onlineCount = nodeCount.onlineCount;
    node.totalCount = nodeCount.totalCount;
    // A folder counts as online when at least one node under it is online.
    if (node.onlineCount > 0)
    {
      node.online = true;
      node.iconRes = R.drawable.list_camera_folder_online;
      return;
    }
    node.online = false;
    node.iconRes = R.drawable.list_camera_folder_offline;
    return;
  // Type 4 breaks out of the switch and takes the online state of its parent device node.
  case 4:
  };
  // For example, a type 4 node whose device node is online gets the same online camera icon as
  // type 1.
  int deviceNodeId = ClientManager.getInstance().getDeviceNodeId(node.id);
  node.online = ClientManager.getInstance().isOnline(deviceNodeId);
  if (node.online)
  {
    node.iconRes = R.drawable.list_camera_online;
    return;
  }
  node.iconRes = R.drawable.list_camera_offline;
}

// The session permissions are taken from the power flags of the first playable device.
public static void updateDevicePermissions()
{
  int deviceCount = ClientManager.getInstance().getSdk().getAllDeviceCount(ClientManager.getInstance().getSession().rootId);
  // If no device has type 1, 2 or 4, the four session flags keep the values they had.
  boolean permissionsSet = false;
  // After the first device of type 1, 2 or 4 sets the flags, later devices are skipped.
  for (int index = 0; index < deviceCount; index++)
  {
    int deviceId = ClientManager.getInstance().getSdk().getAllDeviceAt(ClientManager.getInstance().getSession().rootId, index);
    DeviceTreeNode node = new DeviceTreeNode();
    node.id = deviceId;
    node.type = ClientManager.getInstance().getNodeType(node.id);
    node.name = ClientManager.getInstance().getDeviceName(node.id);
    node.desc = ClientManager.getInstance().getDeviceDesc(node.id);
    if (!permissionsSet)
    {
      // Type 3 and any other type leave permissionsSet false, so the search goes on to the next
      // device.
      if (node.type != 1 && node.type != 2 && node.type != 4)
      {
        permissionsSet = false;
      }
      else
      {
        int powerNodeId = node.id;
        // A type 4 node uses its parent device node's power flags.
        if (node.type == 4)
          powerNodeId = ClientManager.getInstance().getDeviceNodeId(node.id);
        // Each flag comes from its own bit of this one value: 0x400000 gives canRecord, 0x4
        // canPtz, 0x800 canDelete and 0x800000 canAlarm. All four are always set together from the
        // same device.
        int power = ClientManager.getInstance().getSdk().getDevicePower(powerNodeId);
        if ((power & 0x400000) != 0)
          ClientManager.getInstance().getSession().canRecord = true;
        else
          ClientManager.getInstance().getSession().canRecord = false;
        if ((power & 0x4) != 0)
          ClientManager.getInstance().getSession().canPtz = true;
        else
          ClientManager.getInstance().getSession().canPtz = false;
        if ((power & 0x800) != 0)
          ClientManager.getInstance().getSession().canDelete = true;
        else
          ClientManager.getInstance().getSession().canDelete = false;
        if ((power & 0x800000) != 0)
          ClientManager.getInstance().getSession().canAlarm = true;
        else
          ClientManager.getInstance().getSession().canAlarm = false;
        permissionsSet = true;
      }
    }
  }
}

/**
 * Rebuilds a two-level view of the node: its children become groups, and each group's children
 * become the matching childList entry. childList.get(g) always lines up with groupList.get(g).
 */
final void loadNode(int nodeId)
{
  // Both lists are cleared first, so a reload never appends to the previous node's rows.
  this.groupList.clear();
  this.childList.clear();
  this.currentNodeId = nodeId;
  int groupCount = ClientManager.getInstance().getChildCount(nodeId);
  for (int groupIndex = 0; groupIndex < groupCount; groupIndex++)
  {
    // getChannelNodeId gives the id of the child at groupIndex. All groups are built and updated
    // before any of their children are read.
    DeviceTreeNode group = createItem(ClientManager.getInstance().getChannelNodeId(nodeId, groupIndex));
    updateItemStatus(group);
    this.groupList.add(group);
  }
  if (AppSettings.getInstance().enabled);
  // Second pass over the groups in the same order, so childList index g belongs to groupList index
  // g.
  for (int groupIndex = 0; groupIndex < groupCount; groupIndex++)
  {
    int groupId = ((DeviceTreeNode)this.groupList.get(groupIndex)).id;
    ArrayList children = new ArrayList();
    int childCount = ClientManager.getInstance().getChildCount(groupId);
    for (int childIndex = 0; childIndex < childCount; childIndex++)
    {
      DeviceTreeNode child = createItem(ClientManager.getInstance().getChannelNodeId(groupId, childIndex));
      // Only children get parentId set here.
      child.parentId = groupId;
      updateItemStatus(child);
      children.add(child);
    }
    if (AppSettings.getInstance().enabled);
    this.childList.add(children);
  }
  // The adapter is created once and given fresh data on every load.
  if (this.adapter == null)
    this.adapter = new DeviceExpandableAdapter(getActivity());
  this.adapter.setData(this.groupList, this.childList);
  ExpandableListView expandableListView = this.listView.getRefreshableView();
  // The built-in expand indicators and dividers are turned off, so only the adapter's own row
  // views show.
  expandableListView.setGroupIndicator(null);
  expandableListView.setDivider(null);
  expandableListView.setChildIndicator(null);
  expandableListView.setChildDivider(null);
  // Setting the adapter again makes the list rebuild its rows from the new data.
  expandableListView.setAdapter(this.adapter);
  // Listeners are attached again on every load, replacing the previous ones.
  expandableListView.setOnGroupClickListener(new GroupClickListener(this));
  expandableListView.setOnItemLongClickListener(new ItemLongClickListener(this));
  expandableListView.setOnChildClickListener(new ChildClickListener(this));
  // refreshHandler is set in initHandlers, which must have run before any loadNode call.
  handlers.refreshHandler.sendEmptyMessage(1009);
}

/**
 * Every node starts offline with zero counts. updateItemStatus fills in the real state afterwards.
 * Types outside 1 to 4 keep only id, type and name.
 */
private static DeviceTreeNode createItem(int nodeId)
{
  DeviceTreeNode node = new DeviceTreeNode();
  node.id = nodeId;
  // Type and name are read for every node. desc comes from the service only for types 1 and 2 and
  // is set empty for types 3 and 4.
  node.type = ClientManager.getInstance().getNodeType(node.id);
  node.name = ClientManager.getInstance().getDeviceName(node.id);
  switch (node.type)
  {
  default:
    break;
  case 1:
    node.desc = ClientManager.getInstance().getDeviceDesc(node.id);
    node.online = false;
    node.totalCount = 0;
    node.onlineCount = 0;
    node.iconRes = R.drawable.list_camera_offline;
    break;
  case 2:
    node.desc = ClientManager.getInstance().getDeviceDesc(node.id);
    node.totalCount = 0;
    node.onlineCount = 0;
    node.online = false;
    node.iconRes = R.drawable.list_camera_dvs_offline;
    break;
  case 3:
    node.desc = "";
    node.totalCount = 0;
    node.onlineCount = 0;
    node.online = false;
    node.iconRes = R.drawable.list_camera_folder_offline;
    break;
  case 4:
    node.desc = "";
    node.online = false;
    node.totalCount = 0;
    node.onlineCount = 0;
    node.iconRes = R.drawable.list_camera_offline;
    break;
  }
  return node;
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
  // Both handlers get this fragment so that their messages can act on its lists and views.
  handlers.homeHandler = new HomeMessageHandler(this);
  handlers.refreshHandler = new RefreshMessageHandler(this);
}

/**
 * Handles the back key: it first collapses the search input, then drops the current node from
 * nodeHistory and returns to the one before it. At the first node it returns false and the caller handles back.
 */
public final boolean isBackConsumed(int keyCode)
{
  if (keyCode == KeyEvent.KEYCODE_BACK)
  {
    // An expanded search input takes the back press first, and the tree stays as it is.
    if (this.searchInput.collapse())
      return true;
    // With one entry or none, back falls through to false.
    if (this.nodeHistory.size() > 1)
    {
      // For example, with history [root, 5, 9], 9 is removed and node 5, now the last entry, is
      // loaded.
      int lastIndex = -1 + this.nodeHistory.size();
      this.nodeHistory.remove(lastIndex);
      int previousNodeId = ((Integer)this.nodeHistory.get(lastIndex - 1)).intValue();
      // loadNode never adds to nodeHistory, so going back only shrinks it.
      loadNode(previousNodeId);
      return true;
    }
  }
  return false;
}

@Override
public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
{
  View view = inflater.inflate(R.layout.new_list_fragment, container, false);
  this.searchInput = ((HMNewInput)view.findViewById(R.id.key_value));
  this.searchButton = ((ImageButton)view.findViewById(R.id.find));
  this.searchInput.setOnSearchClickListener(new SearchClickListener(this));
  this.listView = ((PullToRefreshExpandableListView)view.findViewById(R.id.list));
  this.searchInput.init();
  this.dialog = new ConfirmDialog(getActivity());
  // The cast needs the hosting activity to be an HMFragmentActivity; any other host throws
  // ClassCastException.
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
  // These listeners are attached in both branches, so pulls and searches still work with an empty
  // tree.
  this.listView.setOnRefreshListener(new PullDownListener(this));
  this.listView.setOnLastItemVisibleListener(new LoadMoreListener(this));
  this.searchButton.setOnClickListener(new SearchButtonListener(this));
  return view;
}

@Override
public final void onResume()
{
  super.onResume();
  // The flag is cleared before refreshing, so a single request triggers only one refresh.
  if (ClientManager.getInstance().getSession().pendingRefresh)
  {
    ClientManager.getInstance().getSession().pendingRefresh = false;
    // A later onResume finds the flag already false and does not refresh again.
    ClientManager.getInstance().refreshTree();
  }
}
}
