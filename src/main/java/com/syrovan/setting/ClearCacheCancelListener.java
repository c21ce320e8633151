package com.syrovan.setting;

import android.view.View;

import com.syrovan.custom.ConfirmDialog;

/**
 * the click listener of the cancel button of the dialog
 * 
 * 
 */
final class ClearCacheCancelListener implements View.OnClickListener
{
	/**
	 * the nest class's instance
	 */
	final ClearCacheClickListener parent;

	/**
	 * the local dialog
	 */
	private final ConfirmDialog dialog;

	/**
	 * Keeps the dialog it was created with. Cancel only closes that dialog and leaves the cache
	 * untouched.
	 */
	ClearCacheCancelListener(ClearCacheClickListener parent, ConfirmDialog p_dialog)
	{
		this.parent = parent;
		// initialize variables
		dialog = p_dialog;
	}

	/**
	 * override the onClick method
	 */
	public final void onClick(View v)
	{
		// close the dialog
		dialog.dismiss();
	}

}
