/*
 * Forwards its click to the fragment's search button, so both controls run the same search.
 */
package com.syrovan.home;

import android.view.View;

final class SearchClickListener
  implements View.OnClickListener
{
  final DeviceListFragment fragment;
  
  SearchClickListener(DeviceListFragment fragment)
  {
    this.fragment = fragment;
  }
  
  @Override
  public final void onClick(View view)
  {
    this.fragment.searchButton.performClick();
  }
}
