/*
 * Caches one alarm row's child views, filled once in AlarmMessageAdapter.getView and reused
 * through the row's tag.
 */
package com.syrovan.home;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * 报警信息ViewHolder
 */
final class AlarmViewHolder {

    ImageView picture;

    ImageView unreadIcon;

    TextView time;
    TextView cameraName;

    TextView channelName;
    TextView content;

    AlarmViewHolder(MessageFragment fragment) {

    }
}
