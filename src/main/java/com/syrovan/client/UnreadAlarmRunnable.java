/*
 * Fetches the unread alarm count from the SDK for the current server and stores it in
 * activity.unreadCount. It then posts a badge show or hide to the main thread.
 */
package com.syrovan.client;

import android.os.Handler;

import com.syrovan.task.ClientManager;

final class UnreadAlarmRunnable implements Runnable {
    final NewMessageActivity activity;

    UnreadAlarmRunnable(NewMessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.unreadCount = ClientManager.getInstance().getSdk()
                .getAlarmHistoryUnreadCount(ClientManager.getInstance().getData().serverId);
        // Only a positive count shows the badge; zero or a negative value hides it.
        if (activity.unreadCount > 0) {
            // 更新未读视图显示
            new Handler(activity.getMainLooper()).post(new ShowBadgeRunnable(this));
        } else {
            // 更新未读视图隐藏
            new Handler(activity.getMainLooper()).post(new HideBadgeRunnable(this));
        }
    }
}
