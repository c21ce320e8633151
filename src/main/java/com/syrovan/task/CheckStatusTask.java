package com.syrovan.task;

import android.os.Handler;

/**
 * Reports status without logging. Both outcomes go to the result handler.
 */
final class CheckStatusTask implements Runnable {

    final CommandHandler owner;

    CheckStatusTask(CommandHandler this$) {
        owner = this$;
    }

    @Override
    public final void run() {

        final Handler mHandler = owner.handlers.resultHandler;
        final ClientManager clientManager = ClientManager.getInstance();

        int userId = clientManager.checkStatus();

        // Zero sends 1110 and any other value sends 1111. Neither outcome is treated as an error
        // here.
        if (userId != 0) {
            CommandHandler.sendResult(mHandler, 1111);
        } else {
            CommandHandler.sendResult(mHandler, 1110);
        }
    }
}
