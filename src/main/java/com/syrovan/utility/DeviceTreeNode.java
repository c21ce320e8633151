/*
 * Plain mutable row record for a device tree list. It links to its parent through parentId and
 * carries display data and the online counts of the nodes under it.
 */
package com.syrovan.utility;

/**
 * One row of a device tree list.
 */
public class DeviceTreeNode {

    /** The node's id in the tree (ClientManager's node id). */
    public int id;
    /** Id of the node the row sits under. */
    public int parentId;
    /** 1 camera, 2 DVS/NVR, 3 folder, 4 channel. */
    public int type;
    public String name;
    public String desc;
    public boolean online;
    /** Nodes under this one, and how many of them are online. */
    public int totalCount;
    public int onlineCount;
    /** Drawable shown for the row. */
    public int iconRes;
}
