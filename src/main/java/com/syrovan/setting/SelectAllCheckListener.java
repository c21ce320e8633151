/*
 * Sets is_checked on every camera in the cameraItems shown now and redraws. Only that list is
 * walked, so cameras hidden by a search keep their marks.
 */
package com.syrovan.setting;

import android.widget.CompoundButton;

import java.util.Map;

/**
 * Checks or unchecks every camera listed.
 */
final class SelectAllCheckListener implements CompoundButton.OnCheckedChangeListener
{
	final SelectCamera activity;

	SelectAllCheckListener(SelectCamera activity)
	{
		this.activity = activity;
	}

	@Override
	public final void onCheckedChanged(CompoundButton button, boolean isChecked)
	{
		for (Object item : activity.cameraItems)
		{
			((Map) item).put("is_checked", isChecked);
		}
		activity.cameraAdapter.notifyDataSetChanged();
	}
}
