package com.syrovan.home;

import java.util.TimerTask;

/**
 * Runs on the Timer thread. It decrements countdown each tick and sends 1011 to refreshHandler
 * when it reaches 0.
 */
final class CountdownTask extends TimerTask
{
  final AlarmListFragment fragment;

  CountdownTask(AlarmListFragment paramAlarmListFragment)
  {
    this.fragment = paramAlarmListFragment;
  }

  @Override
  public final void run()
  {
    AlarmListFragment localAlarmListFragment = this.fragment;
    localAlarmListFragment.countdown = (-1 + localAlarmListFragment.countdown);
    // The message is sent only when the count equals 0. Counts below 0 send nothing until
    // PullDownListener resets the count to 15.
    if (this.fragment.countdown == 0)
      this.fragment.handlers.refreshHandler.sendEmptyMessage(1011);
  }
}
