/*
 * Asks ClientManager for the wifi configuration and passes 153 on a zero return or 253 otherwise
 * to the owner's resultHandler.
 */
package com.syrovan.task;

import android.os.Handler;
import android.util.Log;

final class WifiConfigTask implements Runnable {

    final CommandHandler owner;

    WifiConfigTask(CommandHandler handler) {
        owner = handler;
    }

    @Override
    public final void run() {

        final Handler handler = owner.handlers.resultHandler;
        final ClientManager clientManager = ClientManager.getInstance();
        final int errorCode = clientManager.getWifiConfig();
        // Only zero counts as success; the configuration is not attached to the message.
        if (errorCode != 0) {
            Log.e("see1000", "Get wifi config fail.");
            CommandHandler.sendResult(handler, 253);
        } else {
            Log.i("see1000", "Get wifi config success.");
            CommandHandler.sendResult(handler, 153);
        }
    }
}
