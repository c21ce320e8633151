/*
 * Counts the fragment's countdown down on each timer tick. At zero it posts message 1011 to the
 * refresh handler.
 */
package com.syrovan.home;

import java.util.TimerTask;

final class CountdownTask extends TimerTask
{
  final DeviceListFragment fragment;

  CountdownTask(DeviceListFragment fragment)
  {
    this.fragment = fragment;
  }

  @Override
  public final void run()
  {
    this.fragment.countdown--;
    // Fires only on the exact step to zero. Later ticks take the counter negative and post
    // nothing.
    if (this.fragment.countdown == 0)
      this.fragment.handlers.refreshHandler.sendEmptyMessage(1011);
  }
}
