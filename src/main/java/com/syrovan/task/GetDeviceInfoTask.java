/*
 * Asks ClientManager for device information and passes 112 on a zero return or 212 otherwise to
 * the owner's resultHandler.
 */
package com.syrovan.task;

import android.os.Handler;
import android.util.Log;

final class GetDeviceInfoTask implements Runnable {

    final CommandHandler owner;

    GetDeviceInfoTask(CommandHandler handler) {
        owner = handler;
    }

    @Override
    public final void run() {

        final Handler handler = owner.handlers.resultHandler;
        final ClientManager clientManager = ClientManager.getInstance();
        final int errorCode = clientManager.getDeviceInfo();

        // Any nonzero code maps to the single failure code 212; the original error is only
        // reflected in the log line.
        if (errorCode != 0) {
            Log.e("see1000", "Get device information fail.");
            CommandHandler.sendResult(handler, 212);
        } else {
            Log.i("see1000", "Get device information success.");
            CommandHandler.sendResult(handler, 112);
        }
    }
}
