/*
 * Caches one camera list row's icon, name and check box views, which CameraListAdapter.getView
 * stores in and reads back from the row's tag.
 */
package com.syrovan.setting;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

public final class CameraListViewHolder
{
	public ImageView icon;

	public TextView nameText;

	public CheckBox checkBox;

	final CameraListAdapter adapter;

	public CameraListViewHolder(CameraListAdapter adapter)
	{
		this.adapter = adapter;
	}

}
