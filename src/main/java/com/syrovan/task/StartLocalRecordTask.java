/*
 * Starts local recording through ClientManager, stores the outcome in the current device's
 * recording flag, and passes 133 on success or 233 on failure to the owner's resultHandler.
 */
package com.syrovan.task;

import android.os.Handler;
import android.util.Log;

final class StartLocalRecordTask implements Runnable {

    final CommandHandler owner;

    StartLocalRecordTask(CommandHandler handler) {
        owner = handler;
    }

    @Override
    public final void run() {

        final Handler handler = owner.handlers.resultHandler;

        final ClientManager clientManager = ClientManager.getInstance();

        // The record call is made before the device is checked, so with no current device it still
        // runs, but its result is dropped and 233 is sent.
        final int errorCode = clientManager.startLocalRecord();

        // Without a current device the failure code is posted.
        if (ClientManager.getInstance().getSession().getCurrentDevice() == null) {
            CommandHandler.sendResult(handler, 233);
        } else if (errorCode != 0) {
            Log.e("see1000", "start local record fail.");
            // Clearing the flag on failure keeps it from holding true after an earlier start.
            ClientManager.getInstance().getSession().getCurrentDevice().recording = false;
            CommandHandler.sendResult(handler, 233);
        } else {
            Log.i("see1000", "start local record success.");
            ClientManager.getInstance().getSession().getCurrentDevice().recording = true;
            CommandHandler.sendResult(handler, 133);
        }
    }
}
