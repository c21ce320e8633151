/*
 * Reads the server's unread alarm count on a worker thread and writes it straight into
 * fragment.unreadCount, replacing the initial -1; it changes no views.
 */
package com.syrovan.home;

import com.syrovan.task.ClientManager;

final class UnreadCountLoader implements Runnable {

    final MessageFragment fragment;

    /**
     * 初始未读信息数加载器
     */
    UnreadCountLoader(MessageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        fragment.unreadCount = ClientManager
                .getInstance()
                .getSdk()
                .getAlarmHistoryUnreadCount(
                        ClientManager.getInstance().getLoginInfo().serverId);
    }
}
