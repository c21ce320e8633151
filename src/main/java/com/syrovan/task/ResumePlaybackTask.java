/*
 * Asks ClientManager to resume playback and passes 164 on a zero return or 264 otherwise to the
 * owner's resultHandler.
 */
package com.syrovan.task;

import android.os.Handler;
import android.util.Log;

final class ResumePlaybackTask implements Runnable {

    final CommandHandler owner;

    ResumePlaybackTask(CommandHandler handler) {
        owner = handler;
    }

    @Override
    public final void run() {

        final Handler handler = owner.handlers.resultHandler;

        final ClientManager clientManager = ClientManager.getInstance();

        final int errorCode = clientManager.resumePlayback();

        // Only a zero return counts as success; the receiver gets the bare code, with no error
        // value attached.
        if (errorCode != 0) {
            Log.e("see1000", "Resume playback fail");
            CommandHandler.sendResult(handler, 264);
        } else {
            Log.i("see1000", "Resume playback success");
            CommandHandler.sendResult(handler, 164);
        }
    }
}
