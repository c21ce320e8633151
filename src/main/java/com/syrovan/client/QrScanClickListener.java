/*
 * Popup click listener that opens CaptureActivity from the held NewDeviceActivity and then
 * dismisses the popup.
 */
package com.syrovan.client;

import android.content.Intent;
import android.view.View;
import android.widget.PopupWindow;

import com.zxing.activity.CaptureActivity;

final class QrScanClickListener implements View.OnClickListener {
	
	final NewDeviceActivity deviceActivity;
	final  PopupWindow popupWindow;
	
	QrScanClickListener(NewDeviceActivity activity, PopupWindow window) {
		deviceActivity = activity;
		popupWindow = window;
	}

	@Override
	public final void onClick(View v) {
		Intent intent = new Intent(deviceActivity.getBaseContext(), CaptureActivity.class);
		deviceActivity.startActivity(intent);
		// Dismissing after the start request means the popup is closed when the user comes back.
		popupWindow.dismiss();
	}

}
