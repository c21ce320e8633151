/*
 * Handles SORT_TREE on the command thread: one call to ClientManager.sortDeviceTree, then a bare
 * outcome code to the result slot.
 */
package com.syrovan.task;

import android.os.Handler;
import android.util.Log;

/**
 * Sorts the device tree and posts 141 on success or 241 on any nonzero return.
 */
final class SortTreeTask implements Runnable {

    final CommandHandler owner;

    SortTreeTask(CommandHandler handler) {
        owner = handler;
    }

    @Override
    public final void run() {

        final Handler handler = owner.handlers.resultHandler;

        final ClientManager clientManager = ClientManager.getInstance();

        final int errorCode = clientManager.sortDeviceTree();

        // Any nonzero return means failure; only zero gives the success code.
        if (errorCode != 0) {
            Log.e("see1000", "Sort tree fail.");
            CommandHandler.sendResult(handler, 241);
        } else {
            Log.i("see1000", "Sort tree success.");
            CommandHandler.sendResult(handler, 141);
        }
    }
}
