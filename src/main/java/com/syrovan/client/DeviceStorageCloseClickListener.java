/*
 * Close button handler for the storage capacity screen. A click only finishes that activity and
 * sets no result.
 */
package com.syrovan.client;

import android.view.View;

/**
 *
 * @brief 关闭存储容量页面
 *
 */
final class DeviceStorageCloseClickListener implements View.OnClickListener {
    final DeviceStorageCapacityActivity activity;

    DeviceStorageCloseClickListener(DeviceStorageCapacityActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
