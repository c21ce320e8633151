/*
 * Answers the list reaching its last item with a toast that no more data exists. Nothing is
 * loaded.
 */
package com.syrovan.home;

import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.syrovan.client.yun.R;

final class LoadMoreListener
  implements PullToRefreshBase.OnLastItemVisibleListener
{
  final DeviceListFragment fragment;
  
  LoadMoreListener(DeviceListFragment fragment)
  {
    this.fragment = fragment;
  }
  
  @Override
  public final void onLastItemVisible()
  {
    Toast.makeText(this.fragment.getActivity(), R.string.pull_to_refresh_no_more_data, Toast.LENGTH_SHORT).show();
  }
}
