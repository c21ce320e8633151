/*
 * Handles the two bind-by-SN outcome messages on the UI thread. Message 138 hides the error text,
 * dismisses the loading dialog and runs the activity's success path. Message 238 shows the
 * bind-failure text and dismisses the dialog.
 */
package com.syrovan.bind;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.syrovan.client.yun.R;

final class BindBySnHandler extends Handler {
	final BindBySnActivity activity;

	BindBySnHandler(BindBySnActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 138:
			activity.errorText.setVisibility(View.INVISIBLE);
			activity.loadingDialog.dismiss();
			BindBySnActivity.onBindSuccess(activity);
			break;
		case 238:
			activity.errorText.setText(R.string.sn_bind_fail);
			activity.errorText.setVisibility(View.VISIBLE);
			activity.loadingDialog.dismiss();
			break;
		default:
			break;
		}
	}
}
