/*
 * Starts a snapshot of the live video when the capture button is clicked, after the fast-click
 * filter and function check 5. The path it builds is kept in the static
 * PlayActivity.captureFilePath. PlayArmingHandler shows and scans that path when result 137
 * arrives.
 */
package com.syrovan.client;

import android.view.View;

import com.syrovan.task.ActivityUtil;
import com.syrovan.task.ClientManager;
import com.syrovan.webservice.OperationLogType;
import com.syrovan.webservice.WebServiceClient;

final class PlayCaptureClickListener implements View.OnClickListener {
    final PlayActivity activity;

    PlayCaptureClickListener(PlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        if (!ActivityUtil.isFastClick())
        {
            if (PlayActivity.checkFunction(activity, 5))
            {
                // isCapturing blocks a second capture until PlayArmingHandler clears it on result
                // 137 or 237.
                if(!activity.isCapturing){
                    // In LAN playback the file is named after activity.deviceName; otherwise
                    // ClientManager looks the name up by nodeId.
                    PlayActivity.currentDevice = activity.isLan ? activity.deviceName
                            : ClientManager.getInstance().getDeviceName(activity.nodeId);
                    PlayActivity.captureFilePath = ActivityUtil.buildFilePath(2,
                            PlayActivity.currentDevice, activity);
                    ClientManager.getInstance().capture(PlayActivity.captureFilePath);
                    WebServiceClient.enqueueLog(
                            OperationLogType.LOG_CAPTURE);
                    // The flag is set after the request is issued and stays set until a result
                    // message clears it.
                    activity.isCapturing = true;
                }
            }
        }
    }
}
