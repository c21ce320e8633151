/*
 * Asks ClientManager for APK upgrade information and passes 13 on a zero return or 23 otherwise to
 * the owner's resultHandler.
 */
package com.syrovan.task;

import android.os.Handler;
import android.util.Log;

final class UpgradeInfoTask implements Runnable {

    final CommandHandler owner;

    UpgradeInfoTask(CommandHandler handler) {
        owner = handler;
    }

    @Override
    public final void run() {

        final Handler handler = owner.handlers.resultHandler;
        final ClientManager clientManager = ClientManager.getInstance();
        final int errorCode = clientManager.getUpgradeInfo();
        // These codes differ by ten (13 and 23), not by a hundred as in the other tasks here, so
        // receivers must match them separately.
        if (errorCode != 0) {
            Log.e("see1000", "Get APK upgrade information fail.");
            CommandHandler.sendResult(handler, 23);
        } else {
            Log.i("see1000", "Get APK upgrade information success.");
            CommandHandler.sendResult(handler, 13);
        }
    }
}
