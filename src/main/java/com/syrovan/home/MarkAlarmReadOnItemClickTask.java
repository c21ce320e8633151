/*
 * Makes the server call that marks one alarm read, keyed by the login's server id and the alarm's
 * getCompany() value. onItemClick starts it on a new thread after updating the local state.
 */
package com.syrovan.home;

import com.syrovan.task.ClientManager;
import com.syrovan.webservice.ServerInfo;

final class MarkAlarmReadOnItemClickTask implements Runnable {

    final AlarmMessageAdapter adapter;

    final ServerInfo alarm;

    /**
     * 标记报警消息为已读Runnable，在OnItemClick事件中执行
     */
    MarkAlarmReadOnItemClickTask(AlarmMessageAdapter adapter, ServerInfo alarm) {
        this.adapter = adapter;
        this.alarm = alarm;
    }

    @Override
    public final void run() {
        ClientManager
                .getInstance()
                .getSdk()
                .markAlarmHistoryRead(
                        ClientManager.getInstance().getLoginInfo().serverId,
                        alarm.getCompany());
    }
}
