/*
 * Updates PlayActivity from numbered playback messages. It tracks the isListening, isTalking,
 * isRecording and isStreaming flags, shows or hides loading and recording UI, and calls
 * showErrorAndExit for login, device-info, channel and video failures. Message 114 starts the
 * stream and registers PlayNetworkCallback and PlayOsdCallback, which report back through the
 * lifecycle listener's handler. Listening and talking are chained through pendingAction: when one
 * stops on 121 or 125, the other starts if it was queued.
 */
package com.syrovan.client;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.syrovan.client.yun.R;
import com.syrovan.task.ClientManager;

final class PlayMessageHandler extends Handler {
    final PlayActivity activity;

    PlayMessageHandler(PlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            // Loading has finished, so the progress views are hidden and the busy state is
            // cleared.
            case 116:
                activity.progressBar.setVisibility(View.GONE);
                activity.loadingTextBelow.setVisibility(View.GONE);
                PlayActivity.clearBusy(activity);
                break;
            case 118:
                activity.listenVideoControl.setActive(false);
                activity.isListening = true;
                break;
            case 121:
                activity.isListening = false;
                activity.listenVideoControl.setActive(true);
                // PlayTalkLongClickListener sets pendingAction 2 when a long press arrives while
                // listening. Talk starts only now, once listening has stopped; return here acts
                // like break. This path does not queue a talk log entry.
                if (activity.pendingAction == 2) {
                    activity.pendingAction = 0;
                    PlayActivity.startTalk();
                    return;
                }
                break;
            case 218:
                activity.isListening = false;
                break;
            case 221:
                activity.isListening = false;
                break;
            case 122:
                PlayActivity.setSpeakPromptVisible(activity, true);
                activity.isTalking = true;
                break;
            case 236:
                activity.isRecording = false;
                break;
            case 125:
                activity.isTalking = false;
                // PlayTalkTouchListener sets pendingAction 1 when talk is released after
                // interrupting listening, so listening resumes once talking stops.
                if (activity.pendingAction == 1) {
                    activity.pendingAction = 0;
                    PlayActivity.startAudio(activity);
                }
                PlayActivity.setSpeakPromptVisible(activity, false);
                break;
            case 225:
                activity.isTalking = false;
                break;
            case 215:
                activity.isStreaming = false;
                PlayActivity.showErrorAndExit(activity, R.string.close_video_fail);
                break;
            case 214:
                activity.isStreaming = false;
                PlayActivity.showErrorAndExit(activity, R.string.open_video_fail);
                break;
            case 133:
                activity.isRecording = true;
                PlayActivity.setRecordingVisible(activity, true);
                activity.promptHelper.showStringResource(activity, R.string.start_record);
                PlayActivity.startRecordClock(activity);
                break;
            case 209:
                PlayActivity.showErrorAndExit(activity, R.string.login_device_fail);
                break;
            case 210:
                PlayActivity.showErrorAndExit(activity, R.string.login_device_fail);
                break;
            // A failed HD/SD switch also clears the busy state before exiting.
            case 216:
                activity.isStreaming = false;
                PlayActivity.clearBusy(activity);
                PlayActivity.showErrorAndExit(activity, R.string.switch_hd_sd_fail);
                break;
            case 212:
                PlayActivity.showErrorAndExit(activity, R.string.get_device_info_fail);
                break;
            case 213:
                PlayActivity.showErrorAndExit(activity, R.string.get_channel_capacity_fail);
                break;
            case 222:
                activity.promptHelper.showStringResource(activity, R.string.play_video_talk_fail);
                activity.isTalking = false;
                break;
            case 115:
                activity.isStreaming = false;
                break;
            // Here ClientManager is asked to stop recording, and isRecording is cleared without
            // hiding the recording indicator or showing a prompt as 136 does.
            case 233:
                ClientManager.getInstance().stopRecord();
                activity.isRecording = false;
                break;
            case 109:
                PlayActivity.logConnectStrategy();
                PlayActivity.startVideo(activity);
                break;
            // Messages 110 and 109 both log the connect strategy and start video; 110 also shows
            // the open-video text and sets the progress bar to 50 with animation.
            case 110:
                PlayActivity.logConnectStrategy();
                activity.loadingTextBelow.setText(R.string.progress_open_video);
                activity.progressBar.setAnimating(true);
                activity.progressBar.setProgress(50);
                PlayActivity.startVideo(activity);
                break;
            case 113:
                ClientManager.getInstance().closeVideo();
                break;
            // Clears isSwitching, which PlayGestureListener checks before a fling switches device
            // or channel. The network callback installed here is what sets isStreaming to true.
            case 114://开始视频
                activity.isSwitching = false;
                ClientManager.getInstance().setNetworkCallback(new PlayNetworkCallback(this));
                ClientManager.getInstance().startStream();
                ClientManager.getInstance().setOsdCallback(new PlayOsdCallback(this));
                break;
            case 132:
                // When the device is armed the arming control is inactive, and when disarmed it is
                // active, as in PlayArmingHandler.
                if (ClientManager.getInstance().getSession().getCurrentDevice().armed)
                    activity.armingVideoControl.setActive(false);
                else
                    activity.armingVideoControl.setActive(true);
                break;
            case 136:
                activity.isRecording = false;
                PlayActivity.setRecordingVisible(activity, false);
                activity.promptHelper.showStringResource(activity, R.string.stop_record);
                break;
            case 232:
                activity.promptHelper.showStringResource(activity, R.string.get_alarm_state_fail);
                break;
            // Starts video without the connect log or the progress changes of 110. Any code not
            // listed is ignored.
            case 112:
                PlayActivity.startVideo(activity);
                break;
        }
    }
}
