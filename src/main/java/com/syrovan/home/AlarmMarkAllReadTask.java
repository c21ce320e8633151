/*
 * Meant to run on the thread started by AlarmMarkAllReadClickListener. It changes only the
 * fragment's data itself and leaves every view change to the Runnable it posts to the fragment's
 * handler.
 */
package com.syrovan.home;

import android.view.View;

import com.syrovan.task.ClientManager;
import com.syrovan.webservice.ServerInfo;

import java.util.List;

/**
 * AlarmMsgFragment's "read all" (as MarkAllReadTask is MessageFragment's): marks every alarm read
 * through the SDK; on success the unread count is zeroed and the loaded alarms show read. The
 * progress view is hidden and the list redrawn on the main thread either way.
 */
final class AlarmMarkAllReadTask implements Runnable {

    final AlarmMarkAllReadClickListener listener;

    AlarmMarkAllReadTask(AlarmMarkAllReadClickListener listener) {
        this.listener = listener;
    }

    @Override
    public final void run() {
        final AlarmMsgFragment fragment = listener.fragment;
        // A return of 0 counts as success. Any other value leaves unreadCount and the remarks
        // unchanged.
        if (ClientManager.getInstance().getSdk().markAllAlarmHistoryRead(
                ClientManager.getInstance().getLoginInfo().serverId) == 0) {
            fragment.unreadCount = 0;
            // Only the alarms already in fragment.alarms are updated here.
            for (final ServerInfo alarm : (List<ServerInfo>) fragment.alarms) {
                alarm.setRemark("2");
            }
        }
        // Views may be changed only on the main thread, so the progress view and the adapter are
        // updated through the fragment's handler.
        fragment.handler.post(new Runnable() {
            @Override
            public void run() {
                fragment.progressView.setVisibility(View.GONE);
                fragment.adapter.notifyDataSetChanged();
            }
        });
    }
}
