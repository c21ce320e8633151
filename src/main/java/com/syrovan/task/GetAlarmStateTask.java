package com.syrovan.task;

import android.os.Handler;
import android.util.Log;

final class GetAlarmStateTask implements Runnable {

    final CommandHandler owner;

    GetAlarmStateTask(CommandHandler this$) {
        owner = this$;
    }

    @Override
    public final void run() {

        final Handler mHandler = owner.handlers.resultHandler;

        // The return value is ignored. 132 is always sent, and this task has no failure code.
        ClientManager.getInstance().getAlarmState();

        Log.i("see1000", "Get alarm state success.");
        CommandHandler.sendResult(mHandler, 132);
    }
}
