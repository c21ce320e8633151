/*
 * Makes the same server call as MarkAlarmReadOnItemClickTask, but reaches the alarm through the
 * snapshot click listener that started it on a new thread.
 */
package com.syrovan.home;

import com.syrovan.task.ClientManager;

final class MarkAlarmReadTask implements Runnable {

    final AlarmImageClickListener listener;

    MarkAlarmReadTask(AlarmImageClickListener listener) {
        this.listener = listener;
    }

    @Override
    public final void run() {
        ClientManager.getInstance()
                .getSdk()
                .markAlarmHistoryRead(
                        ClientManager.getInstance()
                                .getLoginInfo().serverId,
                        listener.alarm.getCompany());
    }
}
