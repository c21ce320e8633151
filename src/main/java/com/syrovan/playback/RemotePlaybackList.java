/*
 * Shows the device tree one level at a time in an ExpandableListView. loadNodeList turns the
 * children of the current node into groups, and their children into child rows, building
 * DeviceTreeNode objects from ClientManager queries. groupNodes and childNodes are shared with
 * DeviceExpandableAdapter by reference, so they are cleared and refilled in place before the
 * adapter is notified. Back walks visitedNodeIds, reloading the previous node, and leaves the
 * screen when one id or none is left. Picking a channel starts DateTimePickerActivity.
 */
package com.syrovan.playback;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageButton;

import com.syrovan.api.HMDefines;
import com.syrovan.client.DeviceExpandableAdapter;
import com.syrovan.client.yun.R;
import com.syrovan.task.ClientManager;
import com.syrovan.utility.DeviceTreeNode;
import com.syrovan.utility.HMActivity;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Device tree for remote playback: folders open in place (Back goes up again), and an online
 * device or channel goes on to the time picker.
 */
public class RemotePlaybackList extends HMActivity implements View.OnClickListener {

    final List groupNodes = new ArrayList();        // 一级节点
    final List childNodes = new ArrayList();        // 二级节点，每个一级节点一个列表
    /**
     * Stack of visited node ids, top last; goBack pops the top and reloads the one beneath it.
     */
    final List<Integer> visitedNodeIds = new ArrayList<Integer>();
    int currentNodeId;
    ExpandableListView deviceListView;
    Date selectedDate = new Date();
    private DeviceExpandableAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.remote_playback_list);
        ((ImageButton) findViewById(R.id.iv_back)).setOnClickListener(this);
        deviceListView = (ExpandableListView) findViewById(R.id.lv_device_list);
        deviceListView.setGroupIndicator(null);
        adapter = new DeviceExpandableAdapter(this);
        // The adapter keeps these two list objects, so they are only cleared and refilled, never
        // reassigned.
        adapter.setData(groupNodes, childNodes);
        deviceListView.setAdapter(adapter);
        deviceListView.setOnGroupClickListener(new GroupClickListener(this));
        deviceListView.setOnChildClickListener(new ChildClickListener(this));

        // The first screen lists the root node's children.
        loadNodeList(ClientManager.getInstance().getRootNodeId());
        new RefreshThread(this).start();
    }

    @Override
    public final void initViews() {
        lifecycleListener.handler = new DeviceListHandler(this);
        lifecycleListener.statusHandler = new TransferHandler(this);
    }

    /**
     * Goes on to the time picker for this device and channel index. "channelnodeId" carries the
     * channel's node, which the record search and playback name: a DVS channel's own node, or
     * the device itself.
     */
    final void selectChannel(int deviceHandle, int channel) {
        ClientManager cm = ClientManager.getInstance();
        // Example: for a type-2 device and channel 3, the id of its channel-3 node is sent. For
        // any other type the device's own id is sent and channel is not used.
        int channelNode = cm.getNodeType(deviceHandle) == 2 ? cm.getChannelNodeId(deviceHandle, channel) : deviceHandle;
        Intent intent = new Intent(this, DateTimePickerActivity.class);
        intent.putExtra("nodeId", deviceHandle);
        intent.putExtra("channelnodeId", channelNode);
        startActivity(intent);
    }

    /** Shows the children of nodeId as groups, each with its own children. */
    final void loadNodeList(int nodeId) {
        currentNodeId = nodeId;
        groupNodes.clear();
        childNodes.clear();
        ClientManager cm = ClientManager.getInstance();
        int count = cm.getChildCount(nodeId);
        for (int i = 0; i < count; i++) {
            // Child ids come from getChannelNodeId with the child index, the same call
            // selectChannel uses for a type-2 channel.
            DeviceTreeNode group = createNode(cm.getChannelNodeId(nodeId, i), nodeId);
            groupNodes.add(group);
            List children = new ArrayList();
            // A group expands to its own children; a folder among them opens in place when tapped.
            int childCount = cm.getChildCount(group.id);
            for (int j = 0; j < childCount; j++) {
                children.add(createNode(cm.getChannelNodeId(group.id, j), group.id));
            }
            // childNodes stays index-aligned with groupNodes: entry i holds group i's children, an
            // empty list when it has none.
            childNodes.add(children);
        }
        adapter.notifyDataSetChanged();
    }

    private static DeviceTreeNode createNode(int id, int parentId) {
        DeviceTreeNode node = new DeviceTreeNode();
        node.id = id;
        node.parentId = parentId;
        node.type = ClientManager.getInstance().getNodeType(id);
        node.name = ClientManager.getInstance().getDeviceName(id);
        updateNodeStatus(node);
        return node;
    }

    /** Refreshes the online state, counts and icon of a node, as the device list does. */
    static void updateNodeStatus(DeviceTreeNode node) {
        ClientManager cm = ClientManager.getInstance();
        // Counts are fetched only for types 2 and 3, and before the switch, because case 3 derives
        // its online flag from onlineCount.
        if (node.type == 2 || node.type == 3) {
            HMDefines.NodeCount nodeCount = new HMDefines.NodeCount();
            cm.getNodeCount(node.id, nodeCount);
            node.onlineCount = nodeCount.onlineCount;
            node.totalCount = nodeCount.totalCount;
        }
        switch (node.type) {
            case 1:
                node.online = cm.isOnline(node.id);
                node.iconRes = node.online ? R.drawable.list_camera_online : R.drawable.list_camera_offline;
                break;
            case 2:
                node.online = cm.isOnline(node.id);
                node.iconRes = node.online ? R.drawable.list_camera_dvs_online : R.drawable.list_camera_dvs_offline;
                break;
            case 3:
                // A folder counts as online when a node under it is.
                node.online = node.onlineCount > 0;
                node.iconRes = node.online ? R.drawable.list_camera_folder_online : R.drawable.list_camera_folder_offline;
                break;
            case 4:
                // Type 4 takes its online state from its device node, found through
                // getDeviceNodeId, and uses the camera icons.
                node.online = cm.isOnline(cm.getDeviceNodeId(node.id));
                node.iconRes = node.online ? R.drawable.list_camera_online : R.drawable.list_camera_offline;
                break;
            // Other types keep their previous online flag and icon.
            default:
                break;
        }
    }

    @Override
    public void onClick(View view) {
        // The back button is the only view given this listener, so any click means Back.
        goBack();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /** Back goes up one folder, and leaves the screen from the top. */
    private void goBack() {
        // Example: with ids [root, A, B], Back drops B and reloads A; with only [root] left, or
        // none, the activity finishes.
        if (visitedNodeIds.size() > 1) {
            visitedNodeIds.remove(visitedNodeIds.size() - 1);
            loadNodeList(visitedNodeIds.get(visitedNodeIds.size() - 1));
        } else {
            finish();
        }
    }
}
