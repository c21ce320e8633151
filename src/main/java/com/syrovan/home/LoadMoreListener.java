package com.syrovan.home;

import android.widget.Toast;

import com.syrovan.client.yun.R;

/**
 * There is no paging: pulling for more data always shows the "no more data" notice.
 */
final class LoadMoreListener
  implements com.handmark.pulltorefresh.library.k
{
  final DeviceListFragment fragment;
  
  LoadMoreListener(DeviceListFragment fragment)
  {
    this.fragment = fragment;
  }
  
  @Override
  public final void a()
  {
    Toast.makeText(this.fragment.getActivity(), R.string.pull_to_refresh_no_more_data, Toast.LENGTH_SHORT).show();
  }
}
