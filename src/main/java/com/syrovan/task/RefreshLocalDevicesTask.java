/*
 * Handles REFRESH_LOCAL_DEVICES on the command thread with one call to
 * ClientManager.refreshLocalDevices, then posts the outcome code to the result slot.
 */
package com.syrovan.task;

import android.os.Handler;
import android.util.Log;

/**
 * Fetches the device list and tree again and posts 108 on success or 208 on any nonzero return.
 */
final class RefreshLocalDevicesTask implements Runnable {

    final CommandHandler owner;

    RefreshLocalDevicesTask(CommandHandler handler) {
        owner = handler;
    }

    @Override
    public final void run() {

        final Handler handler = owner.handlers.resultHandler;

        final ClientManager clientManager = ClientManager.getInstance();

        final int errorCode = clientManager.refreshLocalDevices();

        // Any nonzero return is a failure; the receiver gets the code alone, with no data.
        if (errorCode != 0) {
            Log.e("see1000", "Refresh local devices fail.");
            CommandHandler.sendResult(handler, 208);
        } else {
            Log.i("see1000", "Refresh local devices success.");
            CommandHandler.sendResult(handler, 108);
        }
    }
}
