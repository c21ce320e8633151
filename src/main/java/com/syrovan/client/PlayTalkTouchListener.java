/*
 * Ends talk when the finger lifts from the talk button. If that talk had interrupted listening, it
 * sets pendingAction 1 so PlayMessageHandler restarts listening on message 125.
 */
package com.syrovan.client;

import android.view.MotionEvent;
import android.view.View;

import com.syrovan.task.ClientManager;

final class PlayTalkTouchListener implements View.OnTouchListener {
    final PlayActivity activity;

    PlayTalkTouchListener(PlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        // Only ACTION_UP while isTalking matters, and message 122 sets isTalking.
        if (event.getAction() == MotionEvent.ACTION_UP && activity.isTalking) {
            if (activity.listenInterrupted) {
                // Resume listening once talking has stopped.
                activity.listenInterrupted = false;
                activity.pendingAction = 1;
            }
            ClientManager.getInstance().stopTalk();
        }
        // Returning false lets the view handle the touch as well, including the long press that
        // starts talk.
        return false;
    }
}
