/*
 * Applies arming and capture results to PlayActivity. Messages 130 and 131 record the device's
 * armed state, flip the arming control and show a prompt. Messages 137 and 237 end a capture in
 * progress. A capture marked as a patrol capture is saved on a new thread on success, or resets
 * the patrol confirm UI on failure.
 */
package com.syrovan.client;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.syrovan.client.yun.R;
import com.syrovan.task.ClientManager;

final class PlayArmingHandler extends Handler {
    final PlayActivity activity;

    PlayArmingHandler(PlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            // When disarmed the arming control is made active, and when armed it is made inactive;
            // message 132 in PlayMessageHandler uses the same mapping.
            case 131:
                ClientManager.getInstance().getSession().getCurrentDevice().armed = false;
                activity.armingVideoControl.setActive(true);
                activity.promptHelper.showStringResource(activity, R.string.disarming_success);
                break;
            case 130:
                ClientManager.getInstance().getSession().getCurrentDevice().armed = true;
                activity.armingVideoControl.setActive(false);
                activity.promptHelper.showStringResource(activity, R.string.arming_success);
                break;
            case 137:
                activity.isCapturing = false;
                if (activity.isPatrolCapture) {
                    activity.isPatrolCapture = false;
                    // isPatrolCapture is cleared before the save thread starts, so the next
                    // capture counts as an ordinary one.
                    new Thread(new PatrolSaveRunnable(this)).start();
                }else{
                    activity.promptHelper.showText(activity, activity.getResources().getString(R.string.capture_success) + PlayActivity.captureFilePath);
                }
                // scanMediaFile runs for patrol and ordinary captures alike, on the path that
                // PlayCaptureClickListener stored.
                PlayActivity.scanMediaFile(activity, PlayActivity.captureFilePath);
                break;
            // Failure clears isCapturing just as success does, so the capture button works again.
            case 237:
                activity.isCapturing = false;
                if (activity.isPatrolCapture) {
                    activity.isPatrolCapture = false;
                    activity.promptHelper.showText(activity, "巡查拍照失败，请重试");
                    activity.loadingProgress.setVisibility(View.GONE);
                    activity.loadingText.setVisibility(View.GONE);
                    // Re-enabling tv_confirm and hiding the loading views lets the patrol capture
                    // be retried.
                    activity.findViewById(R.id.tv_confirm).setEnabled(true);
                }else{
                    activity.promptHelper.showStringResource(activity, R.string.capture_failure);
                }
                break;
        }
    }
}
