/*
 * Fetches the storage capacities from DeviceService and hands them to the activity's handler as
 * message 0.
 */
package com.syrovan.client;

import android.os.Bundle;
import android.os.Message;

import com.syrovan.webservice.DeviceService;
import com.syrovan.webservice.DeviceStorageCapacity;

import java.util.ArrayList;

final class CapacityListLoader implements Runnable {
    final NewOperationInfoActivity activity;

    CapacityListLoader(NewOperationInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        ArrayList<DeviceStorageCapacity> list = DeviceService.getStorageCapacities();
        Message msg = new Message();
        msg.what = 0;
        msg.obj = list;
        Bundle bundle = new Bundle();
        // The list goes into obj and also into the Bundle under capacityList. CapacityListHandler
        // checks obj and reads the Bundle, so a null result is dropped there.
        bundle.putParcelableArrayList("capacityList", list);
        msg.setData(bundle);
        activity.handler.sendMessage(msg);
    }
}
