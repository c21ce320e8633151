package com.syrovan.setting;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.syrovan.client.yun.R;

import java.util.Map;

/**
 * Adapter over camera.cameraItems. Each item is a Map whose "image", "name" and "is_checked"
 * entries are read through toString.
 */
public final class CameraListAdapter extends BaseAdapter
{
	final SelectCamera camera;

	private LayoutInflater inflater = null;

	public CameraListAdapter(SelectCamera selectCamera, Context p_context)
	{
		super();
		this.camera = selectCamera;
		inflater = LayoutInflater.from(p_context);
	}

	/**
	 * How many items are in the data set represented by this Adapter.
	 */
	@Override
	public final int getCount()
	{
		return camera.cameraItems.size();
	}

	/**
	 * Get the data item associated with the specified position in the data set.
	 */
	@Override
	public final Object getItem(int position)
	{
		return camera.cameraItems.get(position);
	}

	/**
	 * Get the row id associated with the specified position in the list.
	 */
	@Override
	public final long getItemId(int position)
	{
		// The row id is simply the position.
		return position;
	}

	@Override
	public final View getView(int p_position, View convertView, ViewGroup parent)
	{
		CameraListViewHolder viewHolder = null;
		// Views are inflated and looked up only for a new row. A recycled row reuses the holder
		// stored in its tag.
		if (convertView == null)
		{
			viewHolder = new CameraListViewHolder(this);
			convertView = inflater.inflate(R.layout.camera_list_item, null);
			viewHolder.icon = (ImageView) convertView.findViewById(R.id.iv_cam_item_icon);
			viewHolder.nameText = (TextView) convertView.findViewById(R.id.tv_cam_item_name);
			viewHolder.checkBox = (CheckBox) convertView.findViewById(R.id.cb_cam_item_check);

			// set the view holder
			convertView.setTag(viewHolder);
		} else
		{
			viewHolder = (CameraListViewHolder) convertView.getTag();
		}

		// get the icon's resource
		int iconId = Integer.parseInt(((Map) camera.cameraItems.get(p_position)).get("image").toString());
		// get the name
		String name = ((Map) camera.cameraItems.get(p_position)).get("name").toString();
		// get the check's state
		boolean isChecked = Boolean.parseBoolean(((Map) camera.cameraItems.get(p_position)).get("is_checked").toString());
		// ellipsize the name
		if (name.length() > 15)
		{
			// Names over 15 characters keep their first 15 plus "...", so a 20-character name
			// shows as 18.
			name = name.substring(0, 15) + "...";
		}
		viewHolder.icon.setImageResource(iconId);
		viewHolder.nameText.setText(name);
		viewHolder.checkBox.setChecked(isChecked);
		return convertView;
	}
}
