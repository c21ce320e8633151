/*
 * Shows an alarm's picture full-screen when its thumbnail is tapped, then marks the alarm read.
 * Marking changes the shared alarm object and the fragment's unread counter on the UI thread, then
 * tells the server from a new thread.
 */
package com.syrovan.home;

import android.content.Intent;
import android.view.View;

import com.syrovan.webservice.ServerInfo;

final class AlarmClickListener
  implements View.OnClickListener
{
  final AlarmListAdapter adapter;
  final ServerInfo alarm;
  final int position;
  
  AlarmClickListener(AlarmListAdapter adapter, ServerInfo alarm, int position)
  {
    this.adapter = adapter;
    this.alarm = alarm;
    this.position = position;
  }
  
  @Override
  public final void onClick(View view)
  {
    // The extras carry the image URL and the row position as given by the adapter's getView.
    Intent intent = new Intent(this.adapter.fragment.getActivity(), ImagePagerActivity.class);
    intent.putExtra("url", this.alarm.getAddress());
    intent.putExtra("position", this.position);
    this.adapter.fragment.startActivity(intent);
    // Same unread rule as the row click: only remarks ending in "0" are marked, and each one
    // lowers unreadCount once.
    if (this.alarm.getRemark().endsWith("0"))
    {
      // Setting "2" is what makes getView hide the row's unread icon on the redraw that follows.
      this.alarm.setRemark("2");
      this.adapter.fragment.unreadCount--;
      this.adapter.notifyDataSetChanged();
      new Thread(new MarkReadRunnable(this)).start();
    }
  }
}
