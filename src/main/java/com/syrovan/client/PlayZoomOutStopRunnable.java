/*
 * Delayed follow-up to a zoom-out click. It reaches the activity through the listener that posted
 * it and sends commands 6 then 18, the same pair used after a zoom-in.
 */
package com.syrovan.client;

import com.syrovan.task.ClientManager;

final class PlayZoomOutStopRunnable implements Runnable {
    final PlayZoomOutClickListener owner;

    PlayZoomOutStopRunnable(PlayZoomOutClickListener owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        // Both commands use ptzSpeed. The channel is read when this runs, not when the click
        // happened.
        ClientManager.getInstance().sendPtzCommand(
                owner.activity.channelId,
                6,
                owner.activity.ptzSpeed);
        ClientManager.getInstance().sendPtzCommand(
                owner.activity.channelId,
                18,
                owner.activity.ptzSpeed);
    }
}
