/*
 * Builds a checkable list of every camera known to ClientManager so the user can pick which
 * devices send push alarms. Each row is a map with id, image, name, sn and is_checked keys, kept
 * in cameraItems. CameraListAdapter and the search, select-all, item and OK listeners reach that
 * list through this activity. The initial checks come from "push_for_all" and the comma-separated
 * serial list "push_device_detail" in "user_info".
 */
package com.syrovan.setting;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ListView;

import com.syrovan.client.yun.R;
import com.syrovan.custom.HMImageButton;
import com.syrovan.custom.HMInput;
import com.syrovan.task.ClientManager;
import com.syrovan.utility.HMActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SelectCamera extends HMActivity {
	
	private ListView cameraList = null;
	CameraListAdapter cameraAdapter = null;
	private CheckBox selectAllBox = null;
	
	HMInput searchInput = null;
	private ImageButton findButton = null;
	private HMImageButton okButton = null;
	
	/**
	 * Holds raw Map rows in ClientManager's camera index order, which is the order the list shows
	 * them.
	 */
	public List cameraItems = new ArrayList();
	List allCameraItems = null;	// every camera, once a search has narrowed cameraItems
	String selectedDevices = "";
	
	private boolean pushForAll = true;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.select_camera_activity);
		
		cameraList = (ListView)findViewById(R.id.lv_setting_camera_list);
		selectAllBox = (CheckBox)findViewById(R.id.cb_setting_select_all);
		searchInput = (HMInput)findViewById(R.id.setting_list_keyvalue);
		findButton = (ImageButton)findViewById(R.id.setting_list_find);
		okButton = (HMImageButton)findViewById(R.id.ib_setting_select_ok);
		searchInput.setup();
		
		selectAllBox.setOnCheckedChangeListener(new SelectAllCheckListener(this));
		
		findButton.setOnClickListener(new FindClickListener(this));
		
		okButton.setOnClickListener(new OkClickListener(this));
		
		SharedPreferences settingInfo = getSharedPreferences("user_info", MODE_PRIVATE);
		// With nothing saved, the default is true, so every camera starts checked.
		pushForAll = settingInfo.getBoolean("push_for_all", true);
		selectedDevices = settingInfo.getString("push_device_detail", "");
		
		Map itemMap = null;
		String deviceName, deviceSn;
		// Node type 1 gets list_camera_online, type 2 gets list_camera_dvs_online, and any other
		// type gets 0, meaning no icon resource.
		int iconResId = 0;
		int cameraId;
		
		int cameraCount = ClientManager.getInstance().getCameraCount();
		for (int i = 0; i < cameraCount; i++) {
			cameraId = ClientManager.getInstance().getCameraIdAt(i);
			deviceSn = ClientManager.getInstance().getDeviceKey(cameraId);
			deviceName = ClientManager.getInstance().getDeviceName(cameraId);
			int cameraType = ClientManager.getInstance().getNodeType(cameraId);
			switch (cameraType) {
			case 1:
			{
				iconResId = R.drawable.list_camera_online;
			}
			break;
			case 2:
			{
				iconResId = R.drawable.list_camera_dvs_online;
			}
			break;
			default:
				iconResId = 0;
			break;
			}
			
			// The map goes into cameraItems before is_checked is put. The list holds the same map
			// object, so the later put still shows up in that row.
			itemMap = new HashMap();
			itemMap.put("id", cameraId);
			itemMap.put("image", iconResId);
			itemMap.put("name", deviceName);
			itemMap.put("sn", deviceSn);
			cameraItems.add(itemMap);
			
			// 判断之前是否有指定推送设备
			if (pushForAll) {	// 推送所有设备消息
				itemMap.put("is_checked", true);
			} else {			// 只推送指定设备消息
				// 判断当前设备是否在推送列表内
				if (java.util.Arrays.asList(selectedDevices.split(",")).contains(deviceSn)) {
					// split(",") yields whole tokens and contains matches only on full equality,
					// so a saved "A1,B2" checks the camera with serial "B2" but not one with "B".
					itemMap.put("is_checked", true);
				} else {
					itemMap.put("is_checked", false);
				}				
			}
		}
		
		if (cameraAdapter == null) {
			cameraAdapter = new CameraListAdapter(this, SelectCamera.this);
		}

		cameraList.setAdapter(cameraAdapter);
		
		// Keeping focus on the rows instead of their child views lets ItemClickListener receive
		// row clicks while the list is in multiple-choice mode.
		cameraList.setItemsCanFocus(false);
		cameraList.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
		cameraList.setOnItemClickListener(new ItemClickListener(this));
	}
	
	@Override
	public final void initViews() {
		lifecycleListener.loginHandler = new SelectCameraLoginHandler(this);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onStart() {
		super.onStart();
	}
	
}
