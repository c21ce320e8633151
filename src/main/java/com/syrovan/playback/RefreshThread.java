/*
 * Background thread that refreshes the status of every node in the device tree, both group nodes
 * and their children. It then sends message 1009 to the activity's handler so the list is redrawn.
 */
package com.syrovan.playback;

import com.syrovan.utility.DeviceTreeNode;

import java.util.List;

final class RefreshThread extends Thread
{

    final RemotePlaybackList playbackList;

    RefreshThread(RemotePlaybackList playbackList)
    {
        super();
        this.playbackList = playbackList;
    }

    public final void run()
    {
        super.run();
        for(int i = 0; i < this.playbackList.groupNodes.size(); ++i)
        {
            DeviceTreeNode node = (DeviceTreeNode) this.playbackList.groupNodes.get(i);
            // Null entries are skipped at both levels, but childNodes must have a list at each
            // group index.
            if((node) != null)
            {
                RemotePlaybackList.updateNodeStatus(node);
            }

            for(int j = 0; j < ((List) this.playbackList.childNodes.get(i)).size(); ++j)
            {
                node = (DeviceTreeNode) ((List) this.playbackList.childNodes.get(i)).get(j);
                if(node != null)
                {
                    RemotePlaybackList.updateNodeStatus(node);
                }
            }
        }

        // Sent after the whole walk, so the list is redrawn once per refresh.
        this.playbackList.lifecycleListener.handler.sendEmptyMessage(1009);
    }
}
