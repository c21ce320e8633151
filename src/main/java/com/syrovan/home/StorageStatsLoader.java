/*
 * Runnable for a worker thread that fetches device statistics and posts them to the fragment's
 * handler as a what 0 message.
 */
package com.syrovan.home;

import android.os.Bundle;
import android.os.Message;

import com.syrovan.webservice.DeviceService;
import com.syrovan.webservice.DeviceStatistics;

final class StorageStatsLoader implements Runnable {
    final StorageErrorFragment fragment;

    StorageStatsLoader(StorageErrorFragment storageErrorFragment) {
        fragment = storageErrorFragment;
    }

    @Override
    public final void run() {
        DeviceStatistics statistics = DeviceService.getDeviceStatistics();
        Message msg = new Message();
        // The result goes in both obj and the bundle; the handler tests obj for null and reads the
        // bundle.
        msg.obj = statistics;
        msg.what = 0;
        Bundle bundle = new Bundle();
        bundle.putParcelable("deviceStatistics", statistics);
        msg.setData(bundle);
        fragment.handler.sendMessage(msg);
    }
}
