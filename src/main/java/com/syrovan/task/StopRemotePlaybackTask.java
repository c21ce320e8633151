/*
 * Asks ClientManager to stop remote playback and passes 171 on a zero return or 271 otherwise to
 * the owner's resultHandler.
 */
package com.syrovan.task;

import android.os.Handler;
import android.util.Log;

final class StopRemotePlaybackTask implements Runnable {

    final CommandHandler owner;

    StopRemotePlaybackTask(CommandHandler handler) {
        owner = handler;
    }

    @Override
    public final void run() {

        final Handler handler = owner.handlers.resultHandler;

        final ClientManager clientManager = ClientManager.getInstance();

        final int errorCode = clientManager.stopRemotePlayback();

        // Any nonzero return maps to 271 with no data attached, and no device flag changes.
        if (errorCode != 0) {
            Log.e("see1000", "Stop remote playback fail.");
            CommandHandler.sendResult(handler, 271);
        } else {
            Log.i("see1000", "Stop remote playback success.");
            CommandHandler.sendResult(handler, 171);
        }
    }
}
