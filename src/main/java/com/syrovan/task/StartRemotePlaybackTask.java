/*
 * Asks ClientManager to start remote playback and passes 168 on a zero return or 268 otherwise to
 * the owner's resultHandler.
 */
package com.syrovan.task;

import android.os.Handler;
import android.util.Log;

final class StartRemotePlaybackTask implements Runnable {

    final CommandHandler owner;

    StartRemotePlaybackTask(CommandHandler handler) {
        owner = handler;
    }

    @Override
    public final void run() {

        final Handler handler = owner.handlers.resultHandler;

        final ClientManager clientManager = ClientManager.getInstance();

        final int errorCode = clientManager.startRemotePlayback();

        // A nonzero return maps to 268 with no data, and no device flag changes on either outcome.
        if (errorCode != 0) {
            Log.e("see1000", "Start remote playback fail.");
            CommandHandler.sendResult(handler, 268);
        } else {
            Log.i("see1000", "Start remote playback success.");
            CommandHandler.sendResult(handler, 168);
        }
    }
}
