/*
 * Click listener for the device page's back button; it holds the page and leaves all the behaviour
 * to it.
 */
package com.syrovan.client;

import android.view.View;

final class DeviceBackClickListener implements View.OnClickListener {

	final NewDeviceActivity deviceActivity;

	DeviceBackClickListener(NewDeviceActivity activity) {
		deviceActivity = activity;
	}

	@Override
	public final void onClick(View v) {
		// Routes through onBackKey so the button acts like the back key.
		deviceActivity.onBackKey();
	}

}
