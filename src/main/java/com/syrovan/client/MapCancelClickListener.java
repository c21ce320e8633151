/*
 * Cancel button for the map location screen's confirm dialog.
 */
package com.syrovan.client;

import android.view.View;

/**
 * Only dismisses the activity's confirmDialog.
 */
final class MapCancelClickListener implements View.OnClickListener {
	
	/**
	 * confirmDialog is read on each click, so it must be set before the button can be pressed.
	 */
	final MapLocationActivity mapActivity;

	MapCancelClickListener(MapLocationActivity activity) {
		mapActivity = activity;
	}

	@Override
	public final void onClick(View view) {

	    // 关闭弹出框。
	    mapActivity.confirmDialog.dismiss();
	}
}
