/*
 * Starts talk through ClientManager, records the outcome in the current device's talking flag, and
 * passes 122 on success or 222 on failure to the owner's resultHandler.
 */
package com.syrovan.task;

import android.os.Handler;
import android.util.Log;

final class StartTalkTask implements Runnable {

    final CommandHandler owner;

    StartTalkTask(CommandHandler handler) {
        owner = handler;
    }

    @Override
    public final void run() {
        final Handler handler = owner.handlers.resultHandler;

        final ClientManager clientManager = ClientManager.getInstance();
        // startTalk is called before the device check, so with no current device its return is
        // ignored and 222 is sent without writing a flag.
        final int errorCode = clientManager.startTalk();

        // Without a current device the failure code is posted.
        if (ClientManager.getInstance().getSession().getCurrentDevice() == null) {
            CommandHandler.sendResult(handler, 222);
        } else if (errorCode != 0) {
            Log.e("see1000", "Start talk fail.");
            // Cleared on failure so a stale true from an earlier start does not remain.
            ClientManager.getInstance().getSession().getCurrentDevice().talking = false;
            CommandHandler.sendResult(handler, 222);
        } else {
            Log.i("see1000", "Start talk success.");
            ClientManager.getInstance().getSession().getCurrentDevice().talking = true;
            CommandHandler.sendResult(handler, 122);
        }
    }
}
