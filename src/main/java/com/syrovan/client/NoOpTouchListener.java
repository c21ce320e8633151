/*
 * Touch listener that does nothing with events, letting the touched view and its other handlers
 * process them as usual.
 */
package com.syrovan.client;

import android.view.MotionEvent;
import android.view.View;

final class NoOpTouchListener implements View.OnTouchListener {

	final NewDeviceActivity activity;

	NoOpTouchListener(NewDeviceActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return false; 		// 不消费Touch事件
	}
}
