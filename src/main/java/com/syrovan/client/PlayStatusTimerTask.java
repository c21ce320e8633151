/*
 * Forwards each timer tick as message 310 to the activity's message handler, moving the work off
 * the timer thread.
 */
package com.syrovan.client;

import java.util.TimerTask;

final class PlayStatusTimerTask extends TimerTask {
    final PlayActivity activity;

    PlayStatusTimerTask(PlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.lifecycleListener.messageHandler.sendEmptyMessage(310);
    }
}
