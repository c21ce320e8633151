package com.syrovan.client;

import com.syrovan.home.DeviceListFragment;

final class MainStartRunnable implements Runnable {
    final NewMainActivity activity;

    MainStartRunnable(NewMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Only refreshes device permissions for the alarm list.
        DeviceListFragment.updateDevicePermissions();
    }
}
