/*
 * Flips the is_checked flag of the tapped camera in SelectCamera's list and puts the new state on
 * that row's checkbox.
 */
package com.syrovan.setting;

import android.view.View;
import android.widget.AdapterView;

import java.util.Map;

/**
 * A tap on a camera row turns its mark over.
 */
final class ItemClickListener implements AdapterView.OnItemClickListener
{
	final SelectCamera activity;

	ItemClickListener(SelectCamera activity)
	{
		this.activity = activity;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		Map camera = (Map) activity.cameraItems.get(position);
		// Reading through toString works for a Boolean or the string "true"; any other value
		// counts as unchecked, so the tap then checks it.
		boolean checked = !Boolean.parseBoolean(camera.get("is_checked").toString());
		camera.put("is_checked", checked);
		((CameraListViewHolder) view.getTag()).checkBox.setChecked(checked);
	}
}
