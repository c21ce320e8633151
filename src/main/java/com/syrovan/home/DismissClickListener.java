package com.syrovan.home;

import android.view.View;

/**
 * Closes the network prompt without changing any settings.
 */
final class DismissClickListener
  implements View.OnClickListener
{
  final AlarmListFragment fragment;
  
  DismissClickListener(AlarmListFragment fragment)
  {
    this.fragment = fragment;
  }
  
  @Override
  public final void onClick(View view)
  {
    this.fragment.dialog.dismiss();
  }
}
