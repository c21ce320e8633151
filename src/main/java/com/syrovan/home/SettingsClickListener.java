/*
 * Opens the system wireless settings screen, then closes the fragment's dialog that offered this
 * choice.
 */
package com.syrovan.home;

import android.content.Intent;
import android.view.View;

final class SettingsClickListener
  implements View.OnClickListener
{
  final DeviceListFragment fragment;
  
  SettingsClickListener(DeviceListFragment fragment)
  {
    this.fragment = fragment;
  }
  
  @Override
  public final void onClick(View view)
  {
    this.fragment.startActivity(new Intent("android.settings.WIRELESS_SETTINGS"));
    this.fragment.dialog.dismiss();
  }
}
