package com.syrovan.home;

import android.content.Intent;
import android.view.View;

import com.syrovan.webservice.ServerInfo;

/**
 * Opens the alarm picture in ImagePagerActivity and marks the alarm read on first view.
 */
final class AlarmClickListener
  implements View.OnClickListener
{
  final AlarmListAdapter adapter;
  final ServerInfo alarm;
  final int position;
  
  AlarmClickListener(AlarmListAdapter paramAlarmListAdapter, ServerInfo paramServerInfo, int paramInt)
  {
    this.adapter = paramAlarmListAdapter;
    this.alarm = paramServerInfo;
    this.position = paramInt;
  }
  
  @Override
  public final void onClick(View paramView)
  {
    Intent localIntent = new Intent(this.adapter.fragment.getActivity(), ImagePagerActivity.class);
    localIntent.putExtra("url", this.alarm.getAddress());
    localIntent.putExtra("position", this.position);
    this.adapter.fragment.startActivity(localIntent);
    // Same unread rule as the row click: only remarks ending in "0" are marked, and each one
    // lowers unreadCount once.
    if (this.alarm.getRemark().endsWith("0"))
    {
      this.alarm.setRemark("2");
      AlarmMsgFragment localAlarmMsgFragment = this.adapter.fragment;
      localAlarmMsgFragment.unreadCount = (-1 + localAlarmMsgFragment.unreadCount);
      this.adapter.notifyDataSetChanged();
      new Thread(new MarkReadRunnable(this)).start();
    }
  }
}
