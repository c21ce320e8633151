package com.syrovan.setting;

import android.content.Intent;
import android.view.View;

import com.syrovan.home.ModifyPwdActivity;

/**
 * the click listener class used to start the modify password activity
 * 
 */
final class ModifyPwdClickListener implements View.OnClickListener
{
	/**
	 * the nest class's instance
	 */
	final SettingActivity activity;

	ModifyPwdClickListener(SettingActivity activity)
	{
		this.activity = activity;
		// initialize variables
	}

	/**
	 * Request code 9527 lets the activity's result handling tell this launch apart from its other
	 * requests.
	 */
	@Override
	public final void onClick(View v)
	{
		// start the modify password activity
		activity.startActivityForResult(new Intent().setClass(activity, ModifyPwdActivity.class), 9527);
	}
}
