/*
 * Starts a pull-to-refresh. It stamps the current time on the refresh header and starts a
 * one-second countdown timer. It then clears the cache in the background.
 */
package com.syrovan.home;

import android.text.format.DateUtils;
import android.widget.ExpandableListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.syrovan.client.yun.R;

import java.util.Timer;

final class PullDownListener
  implements PullToRefreshBase.OnRefreshListener<ExpandableListView>
{
  final DeviceListFragment fragment;
  
  PullDownListener(DeviceListFragment fragment)
  {
    this.fragment = fragment;
  }
  
  @Override
  public final void onRefresh(PullToRefreshBase<ExpandableListView> refreshView)
  {
    String updateTime = DateUtils.formatDateTime(this.fragment.getActivity(), System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
    refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(this.fragment.getString(R.string.pull_to_refresh_last_update_time) + updateTime);
    // The timer and task are created only once and reused by later refreshes.
    if (this.fragment.refreshTimer == null)
      this.fragment.refreshTimer = new Timer();
    if (this.fragment.countdownTask == null)
      this.fragment.countdownTask = new CountdownTask(this.fragment);
    this.fragment.refreshTimer.schedule(this.fragment.countdownTask, 1000L, 1000L);
    // Setting 15 means CountdownTask's zero check is reached on the fifteenth tick, about 15
    // seconds after the pull.
    this.fragment.countdown = 15;
    new ClearCacheTask(this.fragment).execute(new Void[0]);
  }
}
