package com.syrovan.task;

import android.os.Handler;
import android.util.Log;

/**
 * Fetches user information and posts 104 on success or 204 on any nonzero return.
 */
final class GetUserInfoTask implements Runnable {

    final CommandHandler owner;

    GetUserInfoTask(CommandHandler this$) {
        owner = this$;
    }

    @Override
    public final void run() {

        final Handler mHandler = owner.handlers.resultHandler;

        final ClientManager clientManager = ClientManager.getInstance();

        final int errorCode = clientManager.getUserInfo();

        if (errorCode != 0) {
            Log.e("see1000", "Get user information fail.");
            CommandHandler.sendResult(mHandler, 204);
        } else {
            Log.i("see1000", "Get user information success.");
            CommandHandler.sendResult(mHandler, 104);
        }
    }
}
