/*
 * Asks ClientManager for the device list and passes 103 on a zero return or 203 otherwise to the
 * owner's resultHandler.
 */
package com.syrovan.task;

import android.os.Handler;
import android.util.Log;

final class GetDeviceListTask implements Runnable {

    final CommandHandler owner;

    GetDeviceListTask(CommandHandler handler) {
        owner = handler;
    }

    @Override
    public final void run() {

        final Handler handler = owner.handlers.resultHandler;

        final ClientManager clientManager = ClientManager.getInstance();

        final int errorCode = clientManager.getDeviceList();

        // The list itself is not attached to the message; only the outcome code is sent, 103 or
        // 203.
        if (errorCode != 0) {
            Log.e("see1000", "Get device list fail.");
            CommandHandler.sendResult(handler, 203);
        } else {
            Log.i("see1000", "Get device list success.");
            CommandHandler.sendResult(handler, 103);
        }
    }
}
