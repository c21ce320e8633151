package com.syrovan.home;

import android.view.View;

/**
 * Routes the input's search action to searchButton, so both take the same search path.
 */
final class SearchClickListener
  implements View.OnClickListener
{
  final AlarmListFragment fragment;
  
  SearchClickListener(AlarmListFragment paramAlarmListFragment)
  {
    this.fragment = paramAlarmListFragment;
  }
  
  @Override
  public final void onClick(View paramView)
  {
    this.fragment.searchButton.performClick();
  }
}
