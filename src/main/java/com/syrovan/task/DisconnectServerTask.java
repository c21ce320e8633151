package com.syrovan.task;

import android.os.Handler;
import android.util.Log;

/**
 * Asks ClientManager to disconnect from the server and passes 102 on a zero return or 202
 * otherwise to the owner's resultHandler.
 */
final class DisconnectServerTask implements Runnable {

    final CommandHandler owner;

    DisconnectServerTask(CommandHandler handler) {
        owner = handler;
    }

    @Override
    public final void run() {

        final Handler handler = owner.handlers.resultHandler;

        final ClientManager clientManager = ClientManager.getInstance();

        final int errorCode = clientManager.disconnectServer();

        // No session fields are changed on either outcome, unlike the connect path, which sets
        // connected and online itself.
        if (errorCode != 0) {
            Log.e("see1000", "Disconnect server fail.");
            CommandHandler.sendResult(handler, 202);
        } else {
            Log.i("see1000", "Disconnect server success.");
            CommandHandler.sendResult(handler, 102);
        }
    }
}
