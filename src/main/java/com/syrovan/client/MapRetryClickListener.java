package com.syrovan.client;

import android.view.View;

/**
 * Only dismisses the activity's confirmDialog.
 */
final class MapRetryClickListener implements View.OnClickListener {
	
	final MapLocationActivity mapActivity;

	MapRetryClickListener(MapLocationActivity activity) {
		mapActivity = activity;
	}

	@Override
	public final void onClick(View view) {

	    // 关闭弹出框。
	    mapActivity.confirmDialog.dismiss();
	}
}
