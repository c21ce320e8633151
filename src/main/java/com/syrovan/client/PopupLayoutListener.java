package com.syrovan.client;

import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.PopupWindow;

final class PopupLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
		
	final NewDeviceActivity activity;
	final PopupWindow popupWindow;
	final View anchorView;
	final View contentView;

	PopupLayoutListener(NewDeviceActivity activity,
			final PopupWindow popupWindow, final View anchorView, final View contentView) {
		this.activity = activity;
		this.popupWindow = popupWindow;
		this.anchorView = anchorView;
		this.contentView = contentView;
	}
	
    @Override
    public void onGlobalLayout() {
        // Adjusts the popup after a layout pass, when view sizes are known, then removes itself so
        // later layout passes do not move it again.
        NewDeviceActivity.updateArrowPosition(popupWindow, anchorView, contentView);
        anchorView.getViewTreeObserver().removeGlobalOnLayoutListener(this);                
    }
}
