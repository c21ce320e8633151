/*
 * Each timer tick sends message 0 to the activity's handler, moving the work off the timer thread.
 */
package com.syrovan.client;

import java.util.TimerTask;

final class PlayTickTask extends TimerTask {
    final PlayActivity activity;

    PlayTickTask(PlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.handler.sendEmptyMessage(0);
    }
}
