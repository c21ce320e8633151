/*
 * Runs the same reset and connection-preparation steps as a channel switch but chooses no channel.
 * After a short pause it posts PlayLoginFinishRunnable, so loadLanDevice runs on the message
 * handler's thread instead of this one.
 */
package com.syrovan.client;

import com.syrovan.task.ActivityUtil;
import com.syrovan.task.ClientManager;

final class PlayLoginThread extends Thread {
    final PlayActivity activity;

    PlayLoginThread(PlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        super.run();
        activity.isSwitching = true;
        ActivityUtil.resetPlayState(activity);
        activity.lifecycleListener.messageHandler.sendEmptyMessage(1028);
        ClientManager.getInstance().prepareConnection();
        try {
            Thread.sleep(10L);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        activity.lifecycleListener.messageHandler.post(new PlayLoginFinishRunnable(this));
    }
}
