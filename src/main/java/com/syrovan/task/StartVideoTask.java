/*
 * Starts video through ClientManager, records the outcome in the current device's videoPlaying
 * flag, and passes 114 on success or 214 on failure to the owner's resultHandler.
 */
package com.syrovan.task;

import android.os.Handler;
import android.util.Log;

final class StartVideoTask implements Runnable {

    final CommandHandler owner;

    StartVideoTask(CommandHandler handler) {
        owner = handler;
    }

    @Override
    public final void run() {

        final Handler handler = owner.handlers.resultHandler;

        final ClientManager clientManager = ClientManager.getInstance();

        // The start call comes before the device check, so with no current device it still runs,
        // but 214 is sent and no flag is written.
        final int errorCode = clientManager.startVideo();

        // Without a current device the failure code is posted.
        if (ClientManager.getInstance().getSession().getCurrentDevice() == null) {
            CommandHandler.sendResult(handler, 214);
        } else if (errorCode != 0) {
            Log.e("see1000", "Start play video fail.");
            // videoPlaying is set false on failure so an earlier true does not remain.
            ClientManager.getInstance().getSession().getCurrentDevice().videoPlaying = false;
            CommandHandler.sendResult(handler, 214);
        } else {
            Log.i("see1000", "Start play video success.");
            ClientManager.getInstance().getSession().getCurrentDevice().videoPlaying = true;
            CommandHandler.sendResult(handler, 114);
        }
    }
}
