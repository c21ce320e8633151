/*
 * Closes the fragment's current dialog and does nothing else; it serves as a cancel button.
 */
package com.syrovan.home;

import android.view.View;

final class DismissClickListener
  implements View.OnClickListener
{
  final DeviceListFragment fragment;
  
  DismissClickListener(DeviceListFragment fragment)
  {
    this.fragment = fragment;
  }
  
  @Override
  public final void onClick(View view)
  {
    this.fragment.dialog.dismiss();
  }
}
