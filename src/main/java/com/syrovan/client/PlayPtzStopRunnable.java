/*
 * A task meant to be posted and run later. It reads channelId and ptzSpeed from the activity when
 * it runs, so values changed after posting are the ones sent.
 */
package com.syrovan.client;

import com.syrovan.task.ClientManager;

final class PlayPtzStopRunnable implements Runnable {
    final PlayActivity activity;

    PlayPtzStopRunnable(PlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        // Sends two PTZ commands in order, 6 then 18, both on the current channel at the current
        // speed.
        ClientManager.getInstance().sendPtzCommand(activity.channelId, 6, activity.ptzSpeed);
        ClientManager.getInstance().sendPtzCommand(activity.channelId, 18, activity.ptzSpeed);
    }
}
