/*
 * Saves the checked cameras of SelectCamera to the user_info preferences and closes the screen.
 */
package com.syrovan.setting;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import java.util.List;
import java.util.Map;

/**
 * Saves the checked cameras: their SNs ("A1,B2"), how many of how many, and whether that is all
 * of them; then closes with RESULT_OK so the settings screen shows "(n/m)".
 */
final class OkClickListener implements View.OnClickListener
{
	final SelectCamera activity;

	OkClickListener(SelectCamera activity)
	{
		this.activity = activity;
	}

	@Override
	public final void onClick(View v)
	{
		// After a search, the unfiltered list is counted, so cameras the search hides still count.
		List items = activity.allCameraItems != null ? activity.allCameraItems : activity.cameraItems;
		StringBuilder sns = new StringBuilder();
		int checked = 0;
		for (Object item : items)
		{
			Map camera = (Map) item;
			if (Boolean.parseBoolean(camera.get("is_checked").toString()))
			{
				// The post-increment puts a comma before every SN but the first: with A and C
				// checked, sns becomes "A,C".
				if (checked++ > 0)
				{
					sns.append(',');
				}
				sns.append(camera.get("sn"));
			}
		}
		// With an empty camera list, 0 checked equals size 0, so push_for_all is saved as true.
		activity.getSharedPreferences("user_info", Context.MODE_PRIVATE).edit()
				.putString("push_device_detail", sns.toString())
				.putBoolean("push_for_all", checked == items.size())
				.putInt("push_device_count", checked)
				.putInt("push_device_all_count", items.size())
				.commit();
		activity.setResult(Activity.RESULT_OK);
		activity.finish();
	}
}
