/*
 * Handles launch-screen messages. Message 21 closes the activity and ends the process, 11
 * initialises ClientManager and schedules 322, and 1110 and 1111 only log.
 */
package com.syrovan.client;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.syrovan.task.ClientManager;

final class LaunchHandler extends Handler {
    final LauchActivity activity;

    LaunchHandler(LauchActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            case 21:
                activity.finish();
                // System.exit(0) ends the whole process right after finish, so no later message is
                // handled.
                System.exit(0);
                break;
            case 11:
                ClientManager.getInstance().init();
                // Message 322 goes to the lifecycle listener's handler, not to this one, 1000 ms
                // after init returns. Any code not listed is ignored.
                activity.lifecycleListener.messageHandler.sendEmptyMessageDelayed(322, 1000L);
                break;
            case 1110:
                Log.d("TAG", "use ssl");
                break;
            case 1111:
                Log.d("TAG", "do not use ssl");
                break;
        }
    }
}
