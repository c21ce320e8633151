/*
 * Places a popup's arrow once layout has given the content and anchor views their sizes, by
 * calling NewDeviceActivity.updateArrowPosition.
 */
package com.syrovan.client;

import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.PopupWindow;

final class PopupLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
		
	final NewDeviceActivity activity;
	final PopupWindow popupWindow;
	final View contentView;
	final View anchorView;

	PopupLayoutListener(NewDeviceActivity activity,
			final PopupWindow popupWindow, final View contentView, final View anchorView) {
		this.activity = activity;
		this.popupWindow = popupWindow;
		this.contentView = contentView;
		this.anchorView = anchorView;
	}
	
    @Override
    public void onGlobalLayout() {
        NewDeviceActivity.updateArrowPosition(popupWindow, contentView, anchorView);
        // The listener removes itself after its first call, so later layout passes do not run it
        // again.
        contentView.getViewTreeObserver().removeGlobalOnLayoutListener(this);                
    }
}
