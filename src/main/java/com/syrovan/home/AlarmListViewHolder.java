/*
 * A plain holder of one alarm row's views. Only the owning fragment is given at construction; the
 * view fields are set from outside.
 */
package com.syrovan.home;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Caches one alarm row's child views. It is kept in the row tag and reused when the row is
 * recycled.
 */
final class AlarmListViewHolder
{
  ImageView picture;
  TextView cameraName;
  TextView channelName;
  ImageView unreadIcon;
  TextView content;
  TextView time;
  final AlarmMsgFragment fragment;
  
  AlarmListViewHolder(AlarmMsgFragment fragment)
  {
    this.fragment = fragment;
  }
}
