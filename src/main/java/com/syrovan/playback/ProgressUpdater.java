/*
 * Samples local playback progress into display.progress and posts a task to dismiss loading once
 * progress is positive. It then sends message 165 to ProgressHandler and calls
 * display.scheduleUpdate.
 */
package com.syrovan.playback;

import com.syrovan.task.ClientManager;

public final class ProgressUpdater implements Runnable{

    final LocalPlayBackDisplay display;

    public ProgressUpdater(LocalPlayBackDisplay localDisplay) {
        super();
        display = localDisplay;
    }

    public void run() {
        if(ClientManager.getInstance().getDataCenter().getPlayback().isLocalPlayback) {
            // progress is the percentage that ProgressHandler scales to the record length.
            display.progress = (int) ClientManager.getInstance().getLocalPlaybackProgress();
            if(display.progress > 0) {
                display.lifecycleListener.progressHandler.post(new DismissLoadingRunnable(this));
            }
        }

        display.lifecycleListener.progressHandler.sendEmptyMessage(165);
        display.scheduleUpdate();
    }
}
