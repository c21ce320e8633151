/*
 * Asks ClientManager to switch between HD and SD and passes 116 on a zero return or 216 otherwise
 * to the owner's resultHandler.
 */
package com.syrovan.task;

import android.os.Handler;
import android.util.Log;

final class SwitchHdSdTask implements Runnable {

    final CommandHandler owner;

    SwitchHdSdTask(CommandHandler handler) {
        owner = handler;
    }

    @Override
    public final void run() {

        final Handler handler = owner.handlers.resultHandler;

        final ClientManager clientManager = ClientManager.getInstance();

        final int errorCode = clientManager.switchHdSd();

        // No device field records the chosen mode here; only the outcome code is sent.
        if (errorCode != 0) {
            Log.e("see1000", "Switch HD SD fail.");
            CommandHandler.sendResult(handler, 216);
        } else {
            Log.i("see1000", "Switch HD SD success.");
            CommandHandler.sendResult(handler, 116);
        }
    }
}
