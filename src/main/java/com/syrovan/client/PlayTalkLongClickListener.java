/*
 * Starts two-way talk on a long press of the talk button when function check 2 passes. If
 * listening is on, it marks listening as interrupted and queues talk as pendingAction 2.
 * PlayMessageHandler then starts talk on message 121, and PlayTalkTouchListener can restore
 * listening afterwards.
 */
package com.syrovan.client;

import android.view.View;

import com.syrovan.task.ClientManager;
import com.syrovan.webservice.OperationLogType;
import com.syrovan.webservice.WebServiceClient;

final class PlayTalkLongClickListener implements View.OnLongClickListener {
    final PlayActivity activity;

    PlayTalkLongClickListener(PlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onLongClick(View v) {
        if (PlayActivity.checkFunction(activity, 2)) {
            if (activity.isListening) {
                // Stop listening first; talking starts once listening has stopped.
                activity.listenInterrupted = true;
                activity.pendingAction = 2;
                ClientManager.getInstance().stopListen();
            } else {
                // Only this direct path queues a talk log entry.
                PlayActivity.startTalk();
                WebServiceClient.enqueueLog(
                        OperationLogType.LOG_TALK);
            }
        }
        // Returning false leaves the long press unconsumed.
        return false;
    }
}
