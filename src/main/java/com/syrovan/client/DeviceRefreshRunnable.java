/*
 * Runnable that calls the static DeviceListFragment.updateDevicePermissions on whatever thread
 * runs it, and holds the NewDeviceActivity that created it.
 */
package com.syrovan.client;

import com.syrovan.home.DeviceListFragment;

final class DeviceRefreshRunnable implements Runnable{
	
	final NewDeviceActivity deviceActivity;
	
	DeviceRefreshRunnable(NewDeviceActivity activity) {
		deviceActivity = activity;
	}

	@Override
	public final void run() {
		DeviceListFragment.updateDevicePermissions();
	}

}
