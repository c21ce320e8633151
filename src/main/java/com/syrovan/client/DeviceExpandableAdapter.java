/*
 * Adapter that draws a two-level device tree from the DeviceTreeNode lists given to setData.
 * getGroupView and getChildView each inflate a fresh row, fill in the name and counts through
 * bindItemInfo, and then set the icon. Group rows of type 3 choose their folder icon from the
 * expanded and online state. Child rows also get a background that rotates through four selectors
 * on every getChildView call, and one counter is shared by all groups. Each row is tagged with its
 * group and child positions, and group rows use -1 as the child position.
 */
package com.syrovan.client;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syrovan.client.yun.R;
import com.syrovan.utility.DeviceTreeNode;

import java.util.List;

public final class DeviceExpandableAdapter extends BaseExpandableListAdapter {

    private Context      context  = null;  // 上下文
    /**
     * Top-level nodes, one DeviceTreeNode per group. setData must run before the list asks for
     * counts, because getGroupCount dereferences this field.
     */
    private List         groups   = null;  // 一级
    /**
     * A list of lists indexed by group position; each inner list holds that group's DeviceTreeNode
     * children.
     */
    private List         children = null;  // 二级
    /**
     * Number of the next child background selector, always kept between 1 and 4.
     */
    private int          childBgIndex = 1; // 二级的背景样式

    public DeviceExpandableAdapter(Context context) {
        this.context = context;
    }
    
    /**
     * 填充信息
     * 
     * @param child 填充的layout（一级 或 二级）
     * @param treeNode  节点信息
     */
    private static void bindItemInfo(RelativeLayout child, DeviceTreeNode treeNode) {
    	
        // 节点类型
        int nodeType = treeNode.type;

        // 节点名称
        String nodeName = treeNode.name;

        // 节点总规模
        int nodeTotal = treeNode.totalCount;

        // 节点索引值
        int nodeOnline = treeNode.onlineCount;
        
        // Names longer than 15 characters keep their first 15 and gain "...", so a 20-character
        // name is shown as 18 characters.
        int nodeNameLength = nodeName.length();
        if (nodeNameLength > 15)
        	nodeName = nodeName.substring(0, 15) + "...";

        // 填写名称
        TextView deviceV = (TextView) child.findViewById(R.id.device);
        deviceV.setText(nodeName);

        // 根据节点类型，填写一些信息
        switch (nodeType) {

        // 类型 2、3：第几个 / 总数
        case 2:
        // Types 2 and 3 show their online and total counts, e.g. 3 of 10 online gives "[3/10]". Other types
        // leave the number view as inflated.
        case 3:
            TextView numberV = (TextView) child.findViewById(R.id.number);
        	numberV.setText("[" + nodeOnline + "/" + nodeTotal + "]");
            break;

        default:
            break;
        }
    }

    /**
     * 设置数据源
     * 
     * @param groups
     * @param children
     */
    public final void setData(List groups, List children) {

        this.groups = groups;
        this.children = children;
    }

    @Override
    public final Object getChild(int groupPosition, int childPosition) {
        // Selects the group's inner list first, then the child within it.
        return ((List) children.get(groupPosition)).get(childPosition);
    }

    @Override
    public final long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public final View getChildView(int groupPosition, int childPosition,
        boolean isLastChild, View convertView, ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // Each call inflates a new row; convertView is not reused.
        RelativeLayout child = (RelativeLayout) inflater.inflate(R.layout.list_item_child, null);

        // 当前children节点
        DeviceTreeNode treeNode = (DeviceTreeNode) getChild(groupPosition, childPosition);

        bindItemInfo(child, treeNode);
        
        // 图标
        ImageView folderV = (ImageView) child.findViewById(R.id.folder);
        folderV.setImageResource(treeNode.iconRes);
        
        // 最后一项，去掉底部分割线
        if (isLastChild) {
            ImageView splitLineV = (ImageView) child.findViewById(R.id.item_split_line);
            // The last child hides its bottom split line, so the group has no line below it.
            splitLineV.setVisibility(View.GONE);
        }
        
        // 背景样式
        ImageView bgV = (ImageView) child.findViewById(R.id.item_bg);
        // The selector follows the order of calls, not the child's position: after four child
        // calls, the fifth call gets list_child_selector_1 again.
        switch (childBgIndex) {
        case 1:
            bgV.setBackgroundResource(R.drawable.list_child_selector_1);
            break;
        case 2:
            bgV.setBackgroundResource(R.drawable.list_child_selector_2);
            break;
        case 3:
            bgV.setBackgroundResource(R.drawable.list_child_selector_3);
            break;
        case 4:
            bgV.setBackgroundResource(R.drawable.list_child_selector_4);
            break;
        default:
            break;
        }
        childBgIndex++;
        if (childBgIndex > 4)
            childBgIndex = 1;
        
        // Storing the positions on the row lets code that holds only the view find its node.
        child.setTag(R.id.group_id, groupPosition);
        child.setTag(R.id.child_id, childPosition);
        return child;
    }

    @Override
    public final int getChildrenCount(int groupPosition) {
        return ((List) children.get(groupPosition)).size();
    }

    @Override
    public final Object getGroup(int groupPosition) {
        return groups.get(groupPosition);
    }

    @Override
    public final int getGroupCount() {
        return groups.size();
    }

    @Override
    public final long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public final View getGroupView(int groupPosition, boolean isExpanded,
        View convertView, ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(context);
        RelativeLayout group = (RelativeLayout) inflater.inflate(R.layout.list_item_group, null);

        // 当前group节点
        DeviceTreeNode treeNode = (DeviceTreeNode) getGroup(groupPosition);

        // 填充信息
        bindItemInfo(group, treeNode);
        
        // 图标
        ImageView folderV = (ImageView) group.findViewById(R.id.folder);
        // Type 3 groups choose among four folder drawables by expanded and online state; for
        // example, an expanded offline group shows the offline press icon.
        if (treeNode.type == 3) {
            
            // 展开后的状态图标
            if (isExpanded) {
                if (treeNode.online) {
                    folderV.setImageResource(R.drawable.list_camera_folder_online_press);
                } else {
                    folderV.setImageResource(R.drawable.list_camera_folder_offline_press);
                }
            } 
            
            // 收缩后的状态图标
            else {
                if (treeNode.online) {
                    folderV.setImageResource(R.drawable.list_camera_folder_online);
                } else {
                    folderV.setImageResource(R.drawable.list_camera_folder_offline);
                }
            }
        } else {
            folderV.setImageResource(treeNode.iconRes);
        }
        
        group.setTag(R.id.group_id, groupPosition);
        group.setTag(R.id.child_id, -1);
        return group;
    }

    @Override
    public final boolean hasStableIds() {
        // Ids are plain positions, so the adapter reports them as unstable.
        return false;
    }

    @Override
    public final boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
