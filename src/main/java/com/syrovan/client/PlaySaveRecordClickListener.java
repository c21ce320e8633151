/*
 * Starts a patrol save. If at least one item is enabled, it shows the loading views, disables
 * tv_confirm and requests a capture to a new file path. PatrolSaveRunnable later reads that
 * captureFilePath for the image bytes.
 */
package com.syrovan.client;

import android.view.View;

import com.syrovan.client.yun.R;
import com.syrovan.task.ActivityUtil;
import com.syrovan.task.ClientManager;
import com.syrovan.home.PatrolFragment;
import com.syrovan.webservice.ConfigInfo;

import java.util.Vector;

final class PlaySaveRecordClickListener implements View.OnClickListener {
    final PlayActivity activity;

    PlaySaveRecordClickListener(PlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.patrolItemKeys = "";
        // Example: enabled keys a and c out of a, b, c give "a,c". The first key is stored alone,
        // so no leading comma appears.
        for (ConfigInfo config : (Vector<ConfigInfo>) PatrolFragment.getPatrolItems()) {
            if (config.enabled) {
                if (activity.patrolItemKeys.equals("")) {
                    activity.patrolItemKeys = config.key;
                } else {
                    activity.patrolItemKeys = activity.patrolItemKeys + "," + config.key;
                }
            }
        }
        if (activity.patrolItemKeys.equals("")) {
            activity.promptHelper.showText(activity, "请选择巡查项");
        } else if (!ActivityUtil.isFastClick() && !activity.isCapturing) {
            activity.loadingProgress.setVisibility(View.VISIBLE);
            activity.loadingText.setVisibility(View.VISIBLE);
            activity.isPatrolCapture = true;
            activity.findViewById(R.id.tv_confirm).setEnabled(false);
            // In LAN mode the device name is used for the file path; otherwise the device key of
            // the current node is used.
            PlayActivity.currentDevice = activity.isLan ? activity.deviceName
                    : ClientManager.getInstance().getDeviceKey(activity.nodeId);
            PlayActivity.captureFilePath = ActivityUtil.buildFilePath(2, PlayActivity.currentDevice, activity);
            ClientManager.getInstance().capture(PlayActivity.captureFilePath);
            activity.isCapturing = true;
        }
    }
}
