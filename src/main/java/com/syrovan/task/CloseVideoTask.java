/*
 * Runs on the command thread: it asks ClientManager to stop video on the current login handle and
 * posts the result code to the result handler. It then marks the current device as not playing
 * whatever the outcome, so the flag is cleared even when the SDK call failed.
 */
package com.syrovan.task;

import android.os.Handler;
import android.util.Log;

/**
 * Closes video and posts 115 on success or 215 on any nonzero return.
 */
final class CloseVideoTask implements Runnable {

    final CommandHandler owner;

    CloseVideoTask(CommandHandler handler) {
        owner = handler;
    }

    @Override
    public final void run() {

        final Handler handler = owner.handlers.resultHandler;

        final ClientManager clientManager = ClientManager.getInstance();

        final int errorCode = clientManager.stopVideo();

        if (errorCode != 0) {
            Log.e("see1000", "Close video fail.");
            CommandHandler.sendResult(handler, 215);
        } else {
            Log.i("see1000", "Close video success.");
            CommandHandler.sendResult(handler, 115);
        }
        if (ClientManager.getInstance().getSession().getCurrentDevice() != null) {
            ClientManager.getInstance().getSession().getCurrentDevice().videoPlaying = false;
        }
    }
}
