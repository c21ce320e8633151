/*
 * Asks ClientManager to pause playback and passes 163 on a zero return or 263 otherwise to the
 * owner's resultHandler.
 */
package com.syrovan.task;

import android.os.Handler;
import android.util.Log;

final class PausePlaybackTask implements Runnable {

    final CommandHandler owner;

    PausePlaybackTask(CommandHandler handler) {
        owner = handler;
    }

    @Override
    public final void run() {

        final Handler handler = owner.handlers.resultHandler;

        final ClientManager clientManager = ClientManager.getInstance();

        final int errorCode = clientManager.pausePlayback();

        // Only zero counts as success; no session or device flag records the paused state here.
        if (errorCode != 0) {
            Log.e("see1000", "Pause playback fail");
            CommandHandler.sendResult(handler, 263);
        } else {
            Log.i("see1000", "Pause playback success");
            CommandHandler.sendResult(handler, 163);
        }
    }
}
