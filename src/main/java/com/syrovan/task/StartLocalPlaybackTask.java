/*
 * Asks ClientManager to start local playback and passes 161 on a zero return or 261 otherwise to
 * the owner's resultHandler.
 */
package com.syrovan.task;

import android.os.Handler;
import android.util.Log;

final class StartLocalPlaybackTask implements Runnable {

    final CommandHandler owner;

    StartLocalPlaybackTask(CommandHandler handler) {
        owner = handler;
    }

    @Override
    public final void run() {

        final Handler handler = owner.handlers.resultHandler;

        final ClientManager clientManager = ClientManager.getInstance();

        final int errorCode = clientManager.startLocalPlayback();

        // Only zero counts as success; no device flag is updated on either outcome.
        if (errorCode != 0) {
            Log.e("see1000", "Start local playback fail");
            CommandHandler.sendResult(handler, 261);
        } else {
            Log.i("see1000", "Start local playback success");
            CommandHandler.sendResult(handler, 161);
        }
    }
}
