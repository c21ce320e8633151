package com.syrovan.task;

import android.os.Handler;
import android.util.Log;

/**
 * Logs into the device and posts 109 on success or 209 on any nonzero return.
 */
final class LoginTask implements Runnable {

    final CommandHandler owner;

    LoginTask(CommandHandler this$) {
        owner = this$;
    }

    @Override
    public final void run() {

        final Handler mHandler = owner.handlers.resultHandler;
        final ClientManager clientManager = ClientManager.getInstance();
        final int errorCode = clientManager.loginDevice();

        if (errorCode != 0) {
            Log.e("see1000", "Login device fail.");
            CommandHandler.sendResult(mHandler, 209);
        } else {
            Log.i("see1000", "Login device success.");
            CommandHandler.sendResult(mHandler, 109);
        }
    }
}
