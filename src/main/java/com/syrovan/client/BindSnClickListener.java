/*
 * Popup menu item handler on the device screen. It starts BindBySnActivity from the activity's
 * base context, then dismisses the popup it was given, so the menu is gone when the user comes
 * back.
 */
package com.syrovan.client;

import android.content.Intent;
import android.view.View;
import android.widget.PopupWindow;

import com.syrovan.bind.BindBySnActivity;

// 从弹出菜单跳转到序列号绑定页面
        final class BindSnClickListener implements View.OnClickListener {

	final NewDeviceActivity activity;
	final PopupWindow popupWindow;

	BindSnClickListener(NewDeviceActivity activity, PopupWindow popupWindow) {
		this.activity = activity;
		this.popupWindow = popupWindow;
	}
	@Override
    public void onClick(View v) {
		Intent itent = new Intent(activity.getBaseContext(), BindBySnActivity.class);
		activity.startActivity(itent);
		popupWindow.dismiss();
    }
}
