/*
 * Asks ClientManager to close talk, passes 125 on a zero return or 225 otherwise to the owner's
 * resultHandler, and then clears the talking flag on the session's current device.
 */
package com.syrovan.task;

import android.os.Handler;
import android.util.Log;

final class CloseTalkTask implements Runnable {

    final CommandHandler owner;

    CloseTalkTask(CommandHandler handler) {
        owner = handler;
    }

    @Override
    public final void run() {
        final Handler handler = owner.handlers.resultHandler;

        final ClientManager clientManager = ClientManager.getInstance();
        final int errorCode = clientManager.closeTalk();

        if (errorCode != 0) {
            Log.e("see1000", "Close talk fail.");
            CommandHandler.sendResult(handler, 225);
        } else {
            Log.i("see1000", "Close talk success.");
            CommandHandler.sendResult(handler, 125);
        }
        // Talking is cleared after either outcome, so a failed close still reads as not talking;
        // with no current device the step is skipped.
        if (ClientManager.getInstance().getSession().getCurrentDevice() != null) {
            ClientManager.getInstance().getSession().getCurrentDevice().talking = false;
        }
    }
}
