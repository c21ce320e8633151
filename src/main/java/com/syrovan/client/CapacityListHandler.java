/*
 * Receives the loaded capacity list on the handler's thread and installs it in the activity. It
 * stores the list, builds a CapacityListAdapter over it, and sets that adapter and a
 * CapacityItemClickListener on storageListView.
 */
package com.syrovan.client;

import android.os.Handler;
import android.os.Message;

final class CapacityListHandler extends Handler {
    final NewOperationInfoActivity activity;

    CapacityListHandler(NewOperationInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        // Only message 0 with a non-null obj is handled. The list itself is read from the Bundle
        // under capacityList, so obj serves only as the null check.
        if (msg.what == 0 && msg.obj != null) {
            activity.deviceList = msg.getData()
                    .getParcelableArrayList("capacityList");
            activity.storageAdapter = new CapacityListAdapter(activity,
                    activity.getApplicationContext(), activity.deviceList);
            activity.storageListView.setAdapter(activity.storageAdapter);
            activity.storageListView.setOnItemClickListener(new CapacityItemClickListener(this));
        }
    }
}
