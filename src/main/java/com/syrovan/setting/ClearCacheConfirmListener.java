package com.syrovan.setting;

import android.view.View;
import android.widget.Toast;

import com.syrovan.custom.ConfirmDialog;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * the click listener of the confirm button of the dialog
 * 
 * 
 */
final class ClearCacheConfirmListener implements View.OnClickListener
{
	/**
	 * the nest class's instance
	 */
	final ClearCacheClickListener parent;

	/**
	 * the local dialog
	 */
	private final ConfirmDialog dialog;

	ClearCacheConfirmListener(ClearCacheClickListener parent, ConfirmDialog p_dialog)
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
		// Clears only the image loader's disk cache. Once the toast is shown, the dialog passed in
		// at construction is closed.
		ImageLoader.getInstance().clearDiskCache();
		// show toast
		Toast.makeText(parent.activity, "已清空", Toast.LENGTH_SHORT).show();
		// close the dialog
		dialog.dismiss();
	}

}
