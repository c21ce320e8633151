/*
 * Holds the delete button, name label and check box of one list row, tied to its owning adapter;
 * each view starts null.
 */
package com.syrovan.playback;

import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

final class ItemHolder {
 ItemHolder(LocalPlaybackFileAdapter adapter) {
		this.adapter = adapter;
		deleteButton = null;
		nameView = null;
 }
 
 final LocalPlaybackFileAdapter adapter;
 Button deleteButton;
 TextView nameView;
 CheckBox checkBox;
}
