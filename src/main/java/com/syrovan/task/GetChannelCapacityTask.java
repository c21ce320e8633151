/*
 * Asks ClientManager for the channel capacity and passes 113 on a zero return or 213 otherwise to
 * the owner's resultHandler.
 */
package com.syrovan.task;

import android.os.Handler;
import android.util.Log;

final class GetChannelCapacityTask implements Runnable {

    final CommandHandler owner;

    GetChannelCapacityTask(CommandHandler handler) {
        owner = handler;
    }

    @Override
    public final void run() {

        final Handler handler = owner.handlers.resultHandler;

        final ClientManager clientManager = ClientManager.getInstance();

        final int errorCode = clientManager.getChannelCapacity();

        // Only zero counts as success; the error value itself is not sent, so a receiver sees just
        // 213.
        if (errorCode != 0) {
            Log.e("see1000", "Get channel capacity fail.");
            CommandHandler.sendResult(handler, 213);
        } else {
            Log.i("see1000", "Get channel capacity success.");
            CommandHandler.sendResult(handler, 113);
        }
    }
}
