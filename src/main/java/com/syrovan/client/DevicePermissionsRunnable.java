/*
 * Wraps a static DeviceListFragment call in a Runnable so that it can be posted or scheduled.
 * Whoever posts it chooses the thread.
 */
package com.syrovan.client;

import com.syrovan.home.DeviceListFragment;

final class DevicePermissionsRunnable implements Runnable {
    final NewMainActivity activity;

    DevicePermissionsRunnable(NewMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Only refreshes device permissions for the alarm list.
        DeviceListFragment.updateDevicePermissions();
    }
}
