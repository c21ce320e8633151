/*
 * Sends a mark-read request for one alarm on a background thread. It uses the session server id
 * and the company value of the alarm held by its listener.
 */
package com.syrovan.home;

import com.syrovan.task.ClientManager;

final class MarkReadRunnable
  implements Runnable
{
  final AlarmClickListener parent;
  
  MarkReadRunnable(AlarmClickListener listener)
  {
    this.parent = listener;
  }
  
  @Override
  public final void run()
  {
    ClientManager.getInstance().getSdk().markAlarmHistoryRead(ClientManager.getInstance().getSession().serverId, this.parent.alarm.getCompany());
  }
}
