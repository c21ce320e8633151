/*
 * Restarts playback on this worker thread. For a LAN device it calls PlayLoginThread's run()
 * directly instead of start(), so that login runs here, inline. For a cloud device it sets
 * isSwitching, resets the play state, posts 1028 and then connects and plays nodeId.
 */
package com.syrovan.client;

import com.syrovan.task.ActivityUtil;
import com.syrovan.task.ClientManager;

/**
 * Plays the current device again off the UI thread (after the screen comes back on): a LAN
 * device logs in again through PlayLoginThread, a cloud device keeps its node and channel.
 */
final class RestartThread extends Thread {
    final PlayActivity activity;

    RestartThread(PlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        super.run();
        if (activity.isLan) {
            new PlayLoginThread(activity).run();
            return;
        }
        // The 1028 message is posted before the connection calls, so the login progress is shown
        // while they run.
        activity.isSwitching = true;
        ActivityUtil.resetPlayState(activity);
        activity.lifecycleListener.messageHandler.sendEmptyMessage(1028);
        ClientManager.getInstance().prepareConnection();
        ClientManager.getInstance().playChannel(activity.nodeId);
    }
}
