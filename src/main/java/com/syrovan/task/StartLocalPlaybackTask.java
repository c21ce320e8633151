package com.syrovan.task;

import android.os.Handler;
import android.util.Log;

/**
 * Starts local playback and posts 161 or 261 to the result handler. Only zero from the client
 * counts as success.
 */
final class StartLocalPlaybackTask implements Runnable {

    final CommandHandler owner;

    StartLocalPlaybackTask(CommandHandler this$) {
        owner = this$;
    }

    @Override
    public final void run() {

        final Handler mHandler = owner.handlers.resultHandler;

        final ClientManager clientManager = ClientManager.getInstance();

        final int errorCode = clientManager.startLocalPlayback();

        if (errorCode != 0) {
            Log.e("see1000", "Start local playback fail");
            CommandHandler.sendResult(mHandler, 261);
        } else {
            Log.i("see1000", "Start local playback success");
            CommandHandler.sendResult(mHandler, 161);
        }
    }
}
