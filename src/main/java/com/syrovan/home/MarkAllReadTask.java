/*
 * Asks the server to mark every alarm read. Only when the call returns 0 does it zero the unread
 * count and set each loaded alarm's remark to "2".
 */
package com.syrovan.home;

import com.syrovan.task.ClientManager;
import com.syrovan.webservice.ServerInfo;

import java.util.List;

final class MarkAllReadTask implements Runnable {

    final MarkAllReadClickListener listener;

    MarkAllReadTask(MarkAllReadClickListener listener) {
        this.listener = listener;
    }

    @Override
    public final void run() {
        // 后台标记全部已读，成功后同步本地状态
        if (ClientManager.getInstance().getSdk().markAllAlarmHistoryRead(
                ClientManager.getInstance().getLoginInfo().serverId) == 0) {
            listener.fragment.unreadCount = 0;

            for (final ServerInfo alarmItem : (List<ServerInfo>) listener.fragment.alarmMessages) {
                alarmItem.setRemark("2");
            }
        }

        // Posted whether or not the call succeeded, so the progress view is hidden again either
        // way.
        listener.fragment.handler.post(new MarkAllReadUiUpdater(this));
    }
}
