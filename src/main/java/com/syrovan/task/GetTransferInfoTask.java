/*
 * Handles GET_TRANSFER_INFO on the command thread. It calls ClientManager.getTransferInfo once and
 * reports the outcome to the result slot as a bare code, with no data attached.
 */
package com.syrovan.task;

import android.os.Handler;
import android.util.Log;

/**
 * Fetches the transfer server information and posts 105 on success or 205 on any nonzero return.
 */
final class GetTransferInfoTask implements Runnable {

    final CommandHandler owner;

    GetTransferInfoTask(CommandHandler handler) {
        owner = handler;
    }

    @Override
    public final void run() {

        final Handler handler = owner.handlers.resultHandler;

        final ClientManager clientManager = ClientManager.getInstance();

        final int errorCode = clientManager.getTransferInfo();

        // Only zero counts as success; the return value itself is not passed on to the receiver.
        if (errorCode != 0) {
            Log.e("see1000", "Get transfer information fail.");
            CommandHandler.sendResult(handler, 205);
        } else {
            Log.i("see1000", "Get transfer information success.");
            CommandHandler.sendResult(handler, 105);
        }
    }
}
