package com.syrovan.setting;

import android.view.View;

import com.syrovan.custom.ConfirmDialog;

/**
 * the click listener class of the 'clear cache' button
 * 
 * 
 */
final class ClearCacheClickListener implements View.OnClickListener
{
	/**
	 * the nest class's instance
	 */
	final SettingActivity activity;

	/**
	 * Each click builds a new ConfirmDialog. The confirm and cancel listeners receive that same
	 * dialog so they can close it.
	 */
	ClearCacheClickListener(SettingActivity activity)
	{
		this.activity = activity;
		// initialize variables
	}

	/**
	 * override the onClick method to update the layout and view
	 */
	public final void onClick(View v)
	{
		// create a confirm dialog to confirm the operation
		ConfirmDialog confirmDialog = new ConfirmDialog(activity);
		// set the text
		confirmDialog.showMessage("确定清空图片缓存吗？", "确定", "取消");
		// set the confirm callback
		confirmDialog.setPositiveListener(new ClearCacheConfirmListener(this, confirmDialog));
		// set the cancel callback
		confirmDialog.setNegativeListener(new ClearCacheCancelListener(this, confirmDialog));
	}
}
