/*
 * Runs a device search with the text in the fragment's search field, then rebuilds the tree.
 */
package com.syrovan.home;

import android.view.View;

import com.syrovan.task.ClientManager;

final class SearchButtonListener
  implements View.OnClickListener
{
  final DeviceListFragment fragment;
  
  SearchButtonListener(DeviceListFragment fragment)
  {
    this.fragment = fragment;
  }
  
  @Override
  public final void onClick(View view)
  {
    ClientManager.getInstance().search(this.fragment.searchInput.getText().toString());
    ClientManager.getInstance().refreshTree();
    // History is cleared because the tree now reflects search results, and older levels no longer
    // apply.
    this.fragment.nodeHistory.clear();
  }
}
