/*
 * Switches playback to another channel off the calling thread. It marks the activity as switching,
 * resets play state, sends message 1028, prepares the connection, works out the node and channel
 * index, and then asks ClientManager to play that node.
 */
package com.syrovan.client;

import com.syrovan.api.HMDefines;
import com.syrovan.task.ActivityUtil;
import com.syrovan.task.ClientManager;

final class PlayChannelSwitchThread extends Thread {
    final PlayActivity activity;
    final int channel;

    PlayChannelSwitchThread(PlayActivity activity, int channel) {
        this.activity = activity;
        this.channel = channel;
    }

    @Override
    public final void run() {
        super.run();
        activity.isSwitching = true;
        ActivityUtil.resetPlayState(activity);
        activity.lifecycleListener.messageHandler.sendEmptyMessage(1028);
        ClientManager.getInstance().prepareConnection();
        // Type 1 uses the given id as the node, with channel index 0. Type 4 plays the owning
        // device node and takes the index from its ChannelInfo. Any other type leaves nodeId and
        // channelId unchanged.
        switch (ClientManager.getInstance().getNodeType(channel)) {
            case 1:
                activity.nodeId = channel;
                activity.channelId = 0;
                break;
            case 4:
                activity.nodeId = ClientManager.getInstance().getDeviceNodeId(channel);
                final HMDefines.ChannelInfo channelInfo = ClientManager.getInstance().getChannelInfo(channel);
                activity.channelId = channelInfo.index;
                break;
        }
        try {
            Thread.sleep(10L);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        ClientManager.getInstance().playChannel(activity.nodeId);
    }
}
