/*
 * Asks ClientManager for a status value and passes 1111 to the owner's resultHandler when it is
 * nonzero, or 1110 when it is zero; no session state changes.
 */
package com.syrovan.task;

import android.os.Handler;

final class CheckStatusTask implements Runnable {

    final CommandHandler owner;

    CheckStatusTask(CommandHandler handler) {
        owner = handler;
    }

    @Override
    public final void run() {

        final Handler handler = owner.handlers.resultHandler;
        final ClientManager clientManager = ClientManager.getInstance();

        int status = clientManager.checkStatus();

        // Every nonzero status is treated the same, and the value itself is not sent on.
        if (status != 0) {
            CommandHandler.sendResult(handler, 1111);
        } else {
            CommandHandler.sendResult(handler, 1110);
        }
    }
}
