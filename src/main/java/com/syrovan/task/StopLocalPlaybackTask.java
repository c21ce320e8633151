/*
 * Asks ClientManager to stop local playback and passes 162 on a zero return or 262 otherwise to
 * the owner's resultHandler.
 */
package com.syrovan.task;

import android.os.Handler;
import android.util.Log;

final class StopLocalPlaybackTask implements Runnable {

    final CommandHandler owner;

    StopLocalPlaybackTask(CommandHandler handler) {
        owner = handler;
    }

    @Override
    public final void run() {

        final Handler handler = owner.handlers.resultHandler;

        final ClientManager clientManager = ClientManager.getInstance();

        final int errorCode = clientManager.stopLocalPlayback();

        // Only zero counts as success; no device flag is updated on either outcome.
        if (errorCode != 0) {
            Log.e("see1000", "Stop local playback fail");
            CommandHandler.sendResult(handler, 262);
        } else {
            Log.i("see1000", "Stop local playback success");
            CommandHandler.sendResult(handler, 162);
        }
    }
}
