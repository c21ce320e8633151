package com.syrovan.home;

import android.view.View;

/**
 * Closes the network prompt without changing any settings.
 */
final class DismissClickListener
  implements View.OnClickListener
{
  final AlarmListFragment fragment;
  
  DismissClickListener(AlarmListFragment paramAlarmListFragment)
  {
    this.fragment = paramAlarmListFragment;
  }
  
  @Override
  public final void onClick(View paramView)
  {
    this.fragment.dialog.dismiss();
  }
}
