/*
 * Click handler that only dismisses the popup given at construction. The activity reference is
 * kept, but the click does not use it.
 */
package com.syrovan.client;

import android.view.View;
import android.widget.PopupWindow;

final class PopupDismissClickListener implements View.OnClickListener {

	final NewDeviceActivity activity;
	final PopupWindow popupWindow;

	PopupDismissClickListener(NewDeviceActivity activity, PopupWindow popupWindow) {
		this.activity = activity;
		this.popupWindow = popupWindow;
	}
	@Override
    public void onClick(View v) {
		popupWindow.dismiss();
    }
}
