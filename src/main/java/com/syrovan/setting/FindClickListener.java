/*
 * Narrows the camera list SelectCamera shows, matching the search text against each camera's name
 * and sn after lower-casing both sides.
 */
package com.syrovan.setting;

import android.view.View;

import java.util.ArrayList;
import java.util.Map;

/**
 * Lists only the cameras whose name or SN holds the search text (all of them for no text). The
 * whole list is kept in allCameraItems, so hidden cameras keep their marks.
 */
final class FindClickListener implements View.OnClickListener
{
	final SelectCamera activity;

	FindClickListener(SelectCamera activity)
	{
		this.activity = activity;
	}

	@Override
	public final void onClick(View v)
	{
		// The full list is copied only on the first search, so every later search filters that
		// copy, never the cameraItems an earlier search already narrowed.
		if (activity.allCameraItems == null)
		{
			activity.allCameraItems = new ArrayList(activity.cameraItems);
		}
		String keyword = activity.searchInput.getText().trim().toLowerCase();
		activity.cameraItems.clear();
		for (Object item : activity.allCameraItems)
		{
			Map camera = (Map) item;
			if (camera.get("name").toString().toLowerCase().contains(keyword)
					|| camera.get("sn").toString().toLowerCase().contains(keyword))
			{
				activity.cameraItems.add(camera);
			}
		}
		// Redraws the list from the refilled cameraItems.
		activity.cameraAdapter.notifyDataSetChanged();
	}
}
