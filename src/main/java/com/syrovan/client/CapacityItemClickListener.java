/*
 * Opens DeviceStorageCapacityActivity for a tapped row of the storage capacity list and passes
 * four string fields of the matching DeviceStorageCapacity entry as intent extras. It reads the
 * entry through the handler that installed it, from the same activity list the adapter shows.
 */
package com.syrovan.client;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.syrovan.webservice.DeviceStorageCapacity;

final class CapacityItemClickListener implements AdapterView.OnItemClickListener {
    final CapacityListHandler owner;

    CapacityItemClickListener(CapacityListHandler owner) {
        this.owner = owner;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes activity.deviceList directly, which matches the rows because
        // CapacityListHandler builds the adapter over that same list.
        String sn = ((DeviceStorageCapacity) owner.activity.deviceList.get(position)).getTotalSize();
        // The extras sn, devicename, capacityavailable and usedstorage are filled, in that order,
        // from the total size, free size, used size and storage type of the tapped entry.
        String devicename = ((DeviceStorageCapacity) owner.activity.deviceList.get(position)).getFreeSize();
        String capacityavailable = ((DeviceStorageCapacity) owner.activity.deviceList.get(position)).getUsedSize();
        String usedstorage = ((DeviceStorageCapacity) owner.activity.deviceList.get(position)).getStorageType();

        Intent intent = new Intent(owner.activity, DeviceStorageCapacityActivity.class);
        intent.putExtra("sn", sn);
        intent.putExtra("devicename", devicename);
        intent.putExtra("capacityavailable", capacityavailable);
        intent.putExtra("usedstorage", usedstorage);
        owner.activity.startActivity(intent);
    }
}
