/*
 * Logs in to a device through ClientManager and passes 109 on a zero return or 209 otherwise to
 * the owner's resultHandler.
 */
package com.syrovan.task;

import android.os.Handler;
import android.util.Log;

final class LoginTask implements Runnable {

    final CommandHandler owner;

    LoginTask(CommandHandler handler) {
        owner = handler;
    }

    @Override
    public final void run() {

        final Handler handler = owner.handlers.resultHandler;
        final ClientManager clientManager = ClientManager.getInstance();
        final int errorCode = clientManager.loginDevice();

        // Unlike the login by device id, no device loggedIn flag is touched on either outcome.
        if (errorCode != 0) {
            Log.e("see1000", "Login device fail.");
            CommandHandler.sendResult(handler, 209);
        } else {
            Log.i("see1000", "Login device success.");
            CommandHandler.sendResult(handler, 109);
        }
    }
}
