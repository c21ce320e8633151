/*
 * Asks ClientManager for user information and passes 104 on a zero return or 204 otherwise to the
 * owner's resultHandler.
 */
package com.syrovan.task;

import android.os.Handler;
import android.util.Log;

final class GetUserInfoTask implements Runnable {

    final CommandHandler owner;

    GetUserInfoTask(CommandHandler handler) {
        owner = handler;
    }

    @Override
    public final void run() {

        final Handler handler = owner.handlers.resultHandler;

        final ClientManager clientManager = ClientManager.getInstance();

        final int errorCode = clientManager.getUserInfo();

        // Any nonzero return is collapsed into 204; the error value does not reach the receiver.
        if (errorCode != 0) {
            Log.e("see1000", "Get user information fail.");
            CommandHandler.sendResult(handler, 204);
        } else {
            Log.i("see1000", "Get user information success.");
            CommandHandler.sendResult(handler, 104);
        }
    }
}
