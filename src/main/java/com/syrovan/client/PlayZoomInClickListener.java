/*
 * Zoom-in button of the play screen. A click must pass the fast-click check and
 * PlayActivity.checkFunction with 7. It then sends PTZ command 9 on the current channel and posts
 * PlayZoomInStopRunnable.
 */
package com.syrovan.client;

import android.os.Handler;
import android.view.View;

import com.syrovan.task.ActivityUtil;
import com.syrovan.task.ClientManager;

final class PlayZoomInClickListener implements View.OnClickListener {
    final PlayActivity activity;

    PlayZoomInClickListener(PlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        if (!ActivityUtil.isFastClick())
        {
            // The zoom-out button uses the same function number 7. When the check fails, nothing
            // is sent and nothing is posted.
            if (PlayActivity.checkFunction(activity, 7))
            {
                // The speed is fetched again on every click.
                activity.ptzSpeed = ActivityUtil.getDefaultPtzSpeed(activity);
                // ptzSpeed is stored on the activity before sending, so the delayed runnable uses
                // the same speed unless another click changes it first. new Handler() binds to the
                // calling thread's looper, which for a click is the UI thread.
                ClientManager.getInstance().sendPtzCommand(
                        activity.channelId,
                        9, activity.ptzSpeed);
                // Two stop commands follow one second later, so each click moves the camera for
                // about a second.
                new Handler().postDelayed(new PlayZoomInStopRunnable(this), 1000);
            }
        }
    }
}
