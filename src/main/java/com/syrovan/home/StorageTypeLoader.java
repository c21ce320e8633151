/*
 * Gets device statistics on whichever thread runs it and sends them to the fragment's handler as a
 * what-0 message. The result goes both in obj and under "deviceStatistics" in the data bundle, so
 * the handler can read either.
 */
package com.syrovan.home;

import android.os.Bundle;
import android.os.Message;

import com.syrovan.webservice.DeviceService;
import com.syrovan.webservice.DeviceStatistics;

/**
 * Fetches device statistics off the main thread and hands them to the fragment's handler.
 */
final class StorageTypeLoader implements Runnable {
    final StorageTypeFragment fragment;

    StorageTypeLoader(StorageTypeFragment storageTypeFragment) {
        fragment = storageTypeFragment;
    }

    @Override
    public final void run() {
        DeviceStatistics statistics = DeviceService.getDeviceStatistics();
        // A fresh Message is built here, and sendMessage sets its target to the fragment's
        // handler.
        Message msg = new Message();
        // If the fetch returns null, obj is null and the handler skips the message.
        msg.obj = statistics;
        msg.what = 0;
        Bundle bundle = new Bundle();
        bundle.putParcelable("deviceStatistics", statistics);
        msg.setData(bundle);
        fragment.handler.sendMessage(msg);
    }
}
