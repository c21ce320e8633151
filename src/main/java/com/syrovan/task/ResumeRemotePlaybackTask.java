/*
 * Asks ClientManager to resume remote playback and passes 170 on a zero return or 270 otherwise to
 * the owner's resultHandler.
 */
package com.syrovan.task;

import android.os.Handler;
import android.util.Log;

final class ResumeRemotePlaybackTask implements Runnable {

    final CommandHandler owner;

    ResumeRemotePlaybackTask(CommandHandler handler) {
        owner = handler;
    }

    @Override
    public final void run() {

        final Handler handler = owner.handlers.resultHandler;

        final ClientManager clientManager = ClientManager.getInstance();

        final int errorCode = clientManager.resumeRemotePlayback();

        // Any nonzero return maps to 270; no playback flag is kept on the device for this state.
        if (errorCode != 0) {
            Log.e("see1000", "Resume remote playback fail.");
            CommandHandler.sendResult(handler, 270);
        } else {
            Log.i("see1000", "Resume remote playback success.");
            CommandHandler.sendResult(handler, 170);
        }
    }
}
