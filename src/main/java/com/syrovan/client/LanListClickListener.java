/*
 * Popup click listener that starts LanListActivity through the held NewDeviceActivity and then
 * dismisses the popup it was built with.
 */
package com.syrovan.client;

import android.content.Intent;
import android.view.View;
import android.widget.PopupWindow;

import com.syrovan.home.LanListActivity;

final class LanListClickListener implements View.OnClickListener {

	final NewDeviceActivity deviceActivity;
	final  PopupWindow popupWindow;
	
	LanListClickListener(NewDeviceActivity activity, PopupWindow window) {
		deviceActivity = activity;
		popupWindow = window;
	}

	@Override
	public final void onClick(View view) {
	    Intent intent = new Intent(deviceActivity.getBaseContext(), LanListActivity.class);
	    deviceActivity.startActivity(intent);
		// The popup is dismissed after the start request, so it is closed when the user comes
		// back.
		popupWindow.dismiss();
	}

}
