/*
 * Each run ends by calling display.scheduleUpdate for the next tick. From this thread it touches
 * the dialog only through runOnUiThread, and the seek bar only through a handler message.
 */
package com.syrovan.playback;

import com.syrovan.task.ClientManager;

/**
 * Ticks every 500 ms on the playback thread: takes the position (a local file's percent, or a
 * remote file's time, which runs on while it is not paused), closes the wait dialog once playing,
 * and sends 165 for the seek bar.
 */
final class PlaybackTimeUpdater implements Runnable {

    final PlaybackDisplay display;

    PlaybackTimeUpdater(PlaybackDisplay display) {
        this.display = display;
    }

    @Override
    public void run() {
        boolean playing = true;
        if (ClientManager.getInstance().getSession().getPlayback().isLocalPlayback) {
            display.progress = (int) ClientManager.getInstance().getLocalPlaybackProgress();
            // A local file counts as playing once its percent passes 0; remote playback counts as
            // playing from the first tick.
            playing = display.progress > 0;
        } else if (Integer.valueOf(1).equals(display.controlButton.getTag())) {
            // Example: four ticks while the button's tag is 1 add 2000 ms to seekTime.
            display.seekTime += 500;
        }
        if (playing && display.loadingDialog.isShowing()) {
            display.runOnUiThread(display.loadingDialog::dismiss);
        }
        display.lifecycleListener.progressHandler.sendEmptyMessage(165);
        display.scheduleUpdate();
    }
}
