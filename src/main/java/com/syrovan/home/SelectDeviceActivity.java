/*
 * Lets the user pick one camera, or all of them, and returns the choice to the caller. onCreate
 * builds a list of maps, with "all devices" first and then each camera in ClientManager's index
 * order. A SimpleAdapter shows that list, and a tap sends back the tapped entry's SN and name.
 */
package com.syrovan.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.syrovan.client.yun.R;
import com.syrovan.task.ClientManager;
import com.syrovan.utility.HMActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 选择设备: lists "all devices" and every camera of the tree; a tap returns RESULT_OK with the
 * extras SN ("" for all) and name.
 */
public class SelectDeviceActivity extends HMActivity implements
        AdapterView.OnItemClickListener, View.OnClickListener {

    /**
     * Row i of the list is devices.get(i); each map holds a "name" and an "sn" key.
     */
    final List<Map<String, String>> devices = new ArrayList<Map<String, String>>();

    @Override
    public final void initViews() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.select_device_activity);
        findViewById(R.id.iv_back).setOnClickListener(this);

        // Always row 0, with an empty SN, which callers treat as every device.
        Map<String, String> all = new HashMap<String, String>();
        all.put("name", getString(R.string.patrol_all_device_item));
        all.put("sn", "");
        devices.add(all);
        int cameraCount = ClientManager.getInstance().getCameraCount();
        for (int i = 0; i < cameraCount; i++) {
            // Index i is mapped to a camera id, and the name and key are looked up by that id.
            int cameraId = ClientManager.getInstance().getCameraIdAt(i);
            Map<String, String> item = new HashMap<String, String>();
            item.put("name", ClientManager.getInstance().getDeviceName(cameraId));
            item.put("sn", ClientManager.getInstance().getDeviceKey(cameraId));
            devices.add(item);
        }

        ListView listView = (ListView) findViewById(R.id.lv_device);
        // The keys "name" and "sn" fill tv_name and tv_sn in the same order as the two arrays.
        listView.setAdapter(new SimpleAdapter(this, devices, R.layout.item_select_device,
                new String[]{"name", "sn"}, new int[]{R.id.tv_name, R.id.tv_sn}));
        listView.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The adapter is built on this same list, so position indexes it directly.
        Map<String, String> item = devices.get(position);
        setResult(RESULT_OK, new Intent().putExtra("SN", item.get("sn")).putExtra("name", item.get("name")));
        finish();
    }

    @Override
    public void onClick(View v) {
        finish();
    }
}
