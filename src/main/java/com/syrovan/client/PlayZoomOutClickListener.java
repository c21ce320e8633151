/*
 * Zoom-out button of the play screen, the mirror of the zoom-in listener. A click must pass the
 * fast-click check and checkFunction with 7. It then sends PTZ command 10 and posts
 * PlayZoomOutStopRunnable.
 */
package com.syrovan.client;

import android.os.Handler;
import android.view.View;

import com.syrovan.task.ActivityUtil;
import com.syrovan.task.ClientManager;

final class PlayZoomOutClickListener implements View.OnClickListener {
    final PlayActivity activity;

    PlayZoomOutClickListener(PlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        if (!ActivityUtil.isFastClick())
        {
            // The zoom-in button uses the same function number 7. When the check fails, nothing is
            // sent and nothing is posted.
            if (PlayActivity.checkFunction(activity, 7))
            {
                // The speed is fetched again on every click.
                activity.ptzSpeed = ActivityUtil.getDefaultPtzSpeed(activity);
                // ptzSpeed is stored on the activity before sending, so the delayed runnable
                // reuses this speed unless a later click replaces it. The Handler binds to the UI
                // thread's looper because it is created during a click.
                ClientManager.getInstance().sendPtzCommand(
                        activity.channelId,
                        10, activity.ptzSpeed);
                // Two stop commands follow one second later, so each click moves the camera for
                // about a second.
                new Handler().postDelayed(new PlayZoomOutStopRunnable(this), 1000);
            }
        }
    }
}
