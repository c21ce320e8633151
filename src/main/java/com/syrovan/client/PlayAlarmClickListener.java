/*
 * Toggles the current device between armed and disarmed when the alarm button is clicked. It acts
 * only after the fast-click filter and function check 6, then logs an alarm operation.
 */
package com.syrovan.client;

import android.view.View;

import com.syrovan.task.ActivityUtil;
import com.syrovan.task.ClientManager;
import com.syrovan.webservice.OperationLogType;
import com.syrovan.webservice.WebServiceClient;

final class PlayAlarmClickListener implements View.OnClickListener {
    final PlayActivity activity;

    PlayAlarmClickListener(PlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        if (!ActivityUtil.isFastClick())
        {
            if (PlayActivity.checkFunction(activity, 6))
            {
                // The armed flag is only read here. PlayArmingHandler sets it when result 130 or
                // 131 arrives.
                if (ClientManager.getInstance().getSession().getCurrentDevice().armed) {
                    ClientManager.getInstance().disarm("");
                } else {
                    ClientManager.getInstance().arm("");
                }
                // The log entry is queued for both directions as soon as the request is sent,
                // before any result comes back.
                WebServiceClient.enqueueLog(
                        OperationLogType.LOG_ALARM);
            }
        }
    }
}
