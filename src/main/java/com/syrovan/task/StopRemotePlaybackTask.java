package com.syrovan.task;

import android.os.Handler;
import android.util.Log;

/**
 * Stops remote playback and posts 171 on success or 271 on any nonzero return.
 */
final class StopRemotePlaybackTask implements Runnable {

    final CommandHandler owner;

    StopRemotePlaybackTask(CommandHandler this$) {
        owner = this$;
    }

    @Override
    public final void run() {

        final Handler mHandler = owner.handlers.resultHandler;

        final ClientManager clientManager = ClientManager.getInstance();

        final int errorCode = clientManager.stopRemotePlayback();

        if (errorCode != 0) {
            Log.e("see1000", "Stop remote playback fail.");
            CommandHandler.sendResult(mHandler, 271);
        } else {
            Log.i("see1000", "Stop remote playback success.");
            CommandHandler.sendResult(mHandler, 171);
        }
    }
}
