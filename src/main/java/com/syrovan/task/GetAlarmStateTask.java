package com.syrovan.task;

import android.os.Handler;
import android.util.Log;

/**
 * Asks ClientManager for the alarm state and passes 132 on a zero return or 232 otherwise to the
 * owner's resultHandler.
 */
final class GetAlarmStateTask implements Runnable {

    final CommandHandler owner;

    GetAlarmStateTask(CommandHandler handler) {
        owner = handler;
    }

    @Override
    public final void run() {

        final Handler handler = owner.handlers.resultHandler;

        // Only the return code is checked; the state value is not attached to the message.
        if (ClientManager.getInstance().getAlarmState() != 0) {
            Log.e("see1000", "Get alarm state fail.");
            CommandHandler.sendResult(handler, 232);
            return;
        }

        Log.i("see1000", "Get alarm state success.");
        CommandHandler.sendResult(handler, 132);
    }
}
