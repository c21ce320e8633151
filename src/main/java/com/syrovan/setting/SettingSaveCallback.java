package com.syrovan.setting;

import android.widget.Toast;

import com.syrovan.client.yun.R;
import com.syrovan.custom.ConfirmCallback;
import com.syrovan.task.ActivityUtil;

/**
 * the save confirm callback class
 * 
 */
final class SettingSaveCallback implements ConfirmCallback
{
	/**
	 * the nest class's instance
	 */
	final SettingActivity activity;

	SettingSaveCallback(SettingActivity activity)
	{
		this.activity = activity;
	}

	/**
	 * the interface method
	 */
	@Override
	public final void onConfirm()
	{
		// The value is read when the user confirms, not when the dialog opened. It is then saved,
		// and a success toast is shown.
		String tempTime = this.activity.speedTurn.getValue();
		// save the selected time
		ActivityUtil.saveSpeedTurnTime(this.activity, tempTime);
		Toast.makeText(this.activity, R.string.set_success, Toast.LENGTH_SHORT).show();
	}
}
