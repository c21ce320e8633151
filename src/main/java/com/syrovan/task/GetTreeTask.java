/*
 * Handles GET_TREE on the command thread: it calls ClientManager.getTree once and reports the
 * outcome to the result slot as a bare code.
 */
package com.syrovan.task;

import android.os.Handler;
import android.util.Log;

/**
 * Fetches the device tree and posts 107 on success or 207 on any nonzero return.
 */
final class GetTreeTask implements Runnable {

    final CommandHandler owner;

    GetTreeTask(CommandHandler handler) {
        owner = handler;
    }

    @Override
    public final void run() {

        final Handler handler = owner.handlers.resultHandler;

        final ClientManager clientManager = ClientManager.getInstance();

        final int errorCode = clientManager.getTree();

        // Any nonzero return is a failure; the tree itself is not sent with the code.
        if (errorCode != 0) {
            Log.e("see1000", "Get tree fail.");
            CommandHandler.sendResult(handler, 207);
        } else {
            Log.i("see1000", "Get tree success.");
            CommandHandler.sendResult(handler, 107);
        }
    }
}
