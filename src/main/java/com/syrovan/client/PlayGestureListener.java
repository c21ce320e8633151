/*
 * Turns gestures on the video view into camera actions. A tap is mapped by
 * PlayActivity.getTouchArea to an area number. Areas 1 to 4 send the PTZ command of the same
 * number, area 5 posts message 312 to the lifecycle listener, and each of these is logged as PTZ
 * control. A horizontal fling moves to the next or previous LAN device or channel, unless a switch
 * is already under way.
 */
package com.syrovan.client;

import android.view.MotionEvent;

import com.syrovan.custom.GestureCallback;
import com.syrovan.home.LanListActivity;
import com.syrovan.task.ActivityUtil;
import com.syrovan.task.ClientManager;
import com.syrovan.webservice.OperationLogType;
import com.syrovan.webservice.WebServiceClient;

final class PlayGestureListener implements GestureCallback {
    final PlayActivity activity;

    PlayGestureListener(PlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onTap(MotionEvent e) {
        if (!ActivityUtil.isFastClick())
        {
            // The tap position is cut to whole pixels. Any area other than 1 to 5 does nothing and
            // is not logged.
            int resId = PlayActivity.getTouchArea(activity, (int) e.getX(), (int) e.getY());
            switch (resId) {
                case 1:
                    PlayActivity.controlPtz(activity, 1);
                    WebServiceClient.enqueueLog(
                            OperationLogType.LOG_PTZ_CONTROL);
                    break;
                case 2:
                    PlayActivity.controlPtz(activity, 2);
                    WebServiceClient.enqueueLog(
                            OperationLogType.LOG_PTZ_CONTROL);
                    break;
                case 3:
                    PlayActivity.controlPtz(activity, 3);
                    WebServiceClient.enqueueLog(
                            OperationLogType.LOG_PTZ_CONTROL);
                    break;
                case 4:
                    PlayActivity.controlPtz(activity, 4);
                    WebServiceClient.enqueueLog(
                            OperationLogType.LOG_PTZ_CONTROL);
                    break;
                case 5:
                    activity.lifecycleListener.messageHandler.sendEmptyMessage(312);
                    WebServiceClient.enqueueLog(
                            OperationLogType.LOG_PTZ_CONTROL);
                    break;
            }
        }
        // The method returns true even when a fast click is dropped, so every tap is consumed.
        return true;
    }

    @Override
    public final boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX) {
        // PlayMessageHandler clears isSwitching on message 114, and until then every fling is
        // ignored.
        if (!activity.isSwitching) {
            // A left fling needs e2 more than 200 px left of e1 and a horizontal speed above 500
            // in either direction.
            if (e1.getX() - e2.getX() > 200 && Math.abs(velocityX) > 500) {//向左滑动
                if (activity.isLan) {
                    if (LanListActivity.lanDevices.size() > 0) {
                        // The index wraps to the first device after the last one: with 3 devices,
                        // index 2 becomes (2 + 1) % 3 = 0.
                        activity.lanIndex = (activity.lanIndex + 1) % LanListActivity.lanDevices.size();
                        PlayActivity.startBackgroundThread(activity);
                    }
                } else {
                    // A channel id of -1 means no switch is made.
                    int channelId = ClientManager.getInstance().getSession().channelNavigator.nextChannel();
                    if (channelId != -1) {
                        PlayActivity.switchNode(activity, channelId);
                    }
                }
            }
            // Here velocityX is not taken as absolute, so only a positive x velocity above 500
            // counts, along with e2 more than 200 px right of e1.
            if (e1.getX() - e2.getX() < -200 && velocityX > 500) { //向右滑动
                if (activity.isLan) {
                    if (LanListActivity.lanDevices.size() > 0) {
                        // Java's % keeps the sign of the dividend. With 3 devices, index 0 gives
                        // (0 - 1) % 3 = -1, and the next lines turn that into 2.
                        activity.lanIndex = (activity.lanIndex - 1) % LanListActivity.lanDevices.size();
                        if (activity.lanIndex < 0) {
                            activity.lanIndex += LanListActivity.lanDevices.size();
                        }
                        PlayActivity.startBackgroundThread(activity);
                    }
                } else {
                    int channelId = ClientManager.getInstance().getSession().channelNavigator.previousChannel();
                    if (channelId != -1) {
                        PlayActivity.switchNode(activity, channelId);
                    }
                }
            }
        }
        return true;
    }
}
