/*
 * Toggles video recording when the record button is clicked, after the fast-click filter and
 * function check 4. isRecording changes only when PlayMessageHandler sees 133, 136, 233 or 236.
 */
package com.syrovan.client;

import android.view.View;

import com.syrovan.task.ActivityUtil;
import com.syrovan.task.ClientManager;
import com.syrovan.webservice.OperationLogType;
import com.syrovan.webservice.WebServiceClient;

final class PlayRecordClickListener implements View.OnClickListener {
    final PlayActivity activity;

    PlayRecordClickListener(PlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        if (!ActivityUtil.isFastClick())
        {
            if (PlayActivity.checkFunction(activity, 4)) {
                // The device name and the static captureFilePath are rebuilt on every click,
                // whether it stops or starts recording; only startRecord uses the path.
                PlayActivity.currentDevice = activity.isLan ? activity.deviceName
                        : ClientManager.getInstance().getDeviceName(activity.nodeId);
                PlayActivity.captureFilePath = ActivityUtil.buildFilePath(1,
                        PlayActivity.currentDevice, activity);
                if (activity.isRecording) {
                    ClientManager.getInstance().stopRecord();
                } else {
                    ClientManager.getInstance().startRecord(PlayActivity.captureFilePath);
                    // Only starting a recording is logged; stopping one is not.
                    WebServiceClient.enqueueLog(
                            OperationLogType.LOG_RECORD);
                }
            }
        }
    }
}
