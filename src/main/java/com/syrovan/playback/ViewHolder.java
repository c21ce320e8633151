/*
 * Per-row holder for a playback file row's checkbox and name view, kept as the row's tag by
 * PlaybackFileAdapter.
 */
package com.syrovan.playback;

import android.widget.CheckBox;
import android.widget.TextView;

final class ViewHolder {
    CheckBox checkBox;
    TextView nameView = null;
    final PlaybackFileAdapter adapter;

    ViewHolder(PlaybackFileAdapter adapter)
    {
        super();
        this.adapter = adapter;
    }
}
