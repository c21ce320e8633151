package com.syrovan.setting;

import android.util.Log;

import com.syrovan.task.ClientManager;

/**
 * the thread use to sync the privacy mode
 * 
 * 
 */
final class PrivacySyncThread extends Thread
{
	/**
	 * the nest class's instance
	 */
	final SettingActivity activity;

	PrivacySyncThread(SettingActivity activity)
	{
		this.activity = activity;
		// initialize variables
	}

	/**
	 * the run method
	 */
	public final void run()
	{
		// Devices are handled one at a time through the shared session, so nodeId, loginHandle and
		// privacyMode are overwritten for each device.
		for (int i = 0; i < activity.selectedCameraIds.size(); i++)
		{
			// login device operation
			ClientManager.getInstance().getSession().nodeId = (Integer) activity.selectedCameraIds.get(i);
			// nodeId must be set before loginDevice(7). A zero loginHandle afterwards means
			// failure: that device is logged and skipped, and the loop goes on.
			ClientManager.getInstance().loginDeviceById(7);
			// process the login result
			if (ClientManager.getInstance().getSession().getLoginResult().loginHandle != 0)
			{
				Log.i("see1000", "[Priacy] login success.");
				// set global login id
				ClientManager.getInstance().getSession().loginHandle = ClientManager.getInstance().getSession().getLoginResult().loginHandle;
				// set mode to global variable
				ClientManager.getInstance().getSession().privacyMode = activity.pushMode;
				// set the device privacy
				if (ClientManager.getInstance().setDevicePrivacy() == 0)
				{
					// A return of 0 means success for both setDevicePrivacy and logoutDevice.
					// Logout runs even when setting privacy failed.
					Log.i("see1000", "[Priacy] Set device privacy success.");
				} else
				{
					Log.e("see1000", "[Priacy] Set device privacy fail.");
				}
				// logout when finish setting the device privacy
				if (ClientManager.getInstance().logoutDevice() == 0)
				{
					Log.i("see1000", "[Priacy] logout success.");
				} else
				{
					Log.e("see1000", "[Priacy] logout fail.");
				}
			} else
			{
				Log.e("see1000", "[Priacy] login fail.");
			}
		}
	}
}
