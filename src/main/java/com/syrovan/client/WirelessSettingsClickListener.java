/*
 * Dialog button listener that opens the system wireless settings screen and closes the
 * MapLocationActivity's confirmDialog, so the activity must have created that dialog first.
 */
package com.syrovan.client;

import android.content.Intent;
import android.provider.Settings;
import android.view.View;

final class WirelessSettingsClickListener implements View.OnClickListener {
	
	final MapLocationActivity mapActivity;

	WirelessSettingsClickListener(MapLocationActivity activity) {
		mapActivity = activity;
	}

	@Override
	public final void onClick(View view) {

	    // 前往无线网络设置界面
	    mapActivity.startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
	    
	    // 关闭弹出框。
	    mapActivity.confirmDialog.dismiss();
	}

}
