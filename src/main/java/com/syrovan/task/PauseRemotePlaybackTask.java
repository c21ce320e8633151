/*
 * Asks ClientManager to pause remote playback and passes 169 on a zero return or 269 otherwise to
 * the owner's resultHandler.
 */
package com.syrovan.task;

import android.os.Handler;
import android.util.Log;

final class PauseRemotePlaybackTask implements Runnable {

    final CommandHandler owner;

    PauseRemotePlaybackTask(CommandHandler handler) {
        owner = handler;
    }

    @Override
    public final void run() {

        final Handler handler = owner.handlers.resultHandler;

        final ClientManager clientManager = ClientManager.getInstance();

        final int errorCode = clientManager.pauseRemotePlayback();

        // Any nonzero return sends 269 with no data attached, so the error value stays in
        // ClientManager.
        if (errorCode != 0) {
            Log.e("see1000", "Pause remote playback fail.");
            CommandHandler.sendResult(handler, 269);
        } else {
            Log.i("see1000", "Pause remote playback success.");
            CommandHandler.sendResult(handler, 169);
        }
    }
}
