/*
 * Toggles audio listening on the video page when the listen button is clicked. It acts after the
 * fast-click filter and function check 3, and logs a listen operation in both directions.
 */
package com.syrovan.client;

import android.view.View;

import com.syrovan.task.ActivityUtil;
import com.syrovan.task.ClientManager;
import com.syrovan.webservice.OperationLogType;
import com.syrovan.webservice.WebServiceClient;

final class PlayListenClickListener implements View.OnClickListener {
    final PlayActivity activity;

    PlayListenClickListener(PlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        if (!ActivityUtil.isFastClick())
        {
            if (PlayActivity.checkFunction(activity, 3)) {
                // isListening is not changed here. PlayMessageHandler sets it on 118 and clears it
                // on 121, 218 and 221.
                if (activity.isListening) {
                    ClientManager.getInstance().stopListen();
                } else {
                    PlayActivity.startAudio(activity);
                }
                WebServiceClient.enqueueLog(
                        OperationLogType.LOG_LISTEN);
            }
        }
    }
}
