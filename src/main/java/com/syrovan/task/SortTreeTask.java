package com.syrovan.task;

import android.os.Handler;
import android.util.Log;

/**
 * Sorts the device tree and posts 141 on success or 241 on any nonzero return.
 */
final class SortTreeTask implements Runnable {

    final CommandHandler owner;

    SortTreeTask(CommandHandler this$) {
        owner = this$;
    }

    @Override
    public final void run() {

        final Handler mHandler = owner.handlers.resultHandler;

        final ClientManager clientManager = ClientManager.getInstance();

        final int errorCode = clientManager.sortDeviceTree();

        if (errorCode != 0) {
            Log.e("see1000", "Sort tree fail.");
            CommandHandler.sendResult(mHandler, 241);
        } else {
            Log.i("see1000", "Sort tree success.");
            CommandHandler.sendResult(mHandler, 141);
        }
    }
}
