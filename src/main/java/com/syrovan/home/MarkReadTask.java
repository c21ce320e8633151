/*
 * Does the same server mark-read call as MarkReadRunnable, but takes its alarm from the adapter's
 * row click instead of a thumbnail listener.
 */
package com.syrovan.home;

import com.syrovan.task.ClientManager;
import com.syrovan.webservice.ServerInfo;

final class MarkReadTask
  implements Runnable
{
  final AlarmListAdapter adapter;
  final ServerInfo alarm;
  
  MarkReadTask(AlarmListAdapter adapter, ServerInfo alarm)
  {
    this.adapter = adapter;
    this.alarm = alarm;
  }
  
  @Override
  public final void run()
  {
    ClientManager.getInstance().getSdk().markAlarmHistoryRead(ClientManager.getInstance().getSession().serverId, this.alarm.getCompany());
  }
}
