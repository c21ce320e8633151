package com.syrovan.home;

import android.view.View;

import com.syrovan.task.ClientManager;

final class SearchButtonListener
  implements View.OnClickListener
{
  final AlarmListFragment fragment;
  
  SearchButtonListener(AlarmListFragment paramAlarmListFragment)
  {
    this.fragment = paramAlarmListFragment;
  }
  
  @Override
  public final void onClick(View paramView)
  {
    // The search text is passed to ClientManager, and then the tree is refreshed.
    String str = this.fragment.searchInput.getText().toString();
    ClientManager.getInstance().search(str);
    ClientManager.getInstance().refreshTree();
    // History is cleared so that back no longer returns to nodes from before the search.
    this.fragment.nodeHistory.clear();
  }
}
