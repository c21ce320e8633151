/*
 * Runs a two-tab screen whose tabs swap StorageTypeFragment and StorageErrorFragment inside
 * device_statistics_content. onCreate recovers any fragments the fragment manager restored under
 * their tags, wires up the tabs, creates the CapacityListHandler, starts a CapacityListLoader
 * thread and clicks the type tab to show the first page. onClick hides both fragments, adds the
 * chosen one on first use or shows it again, and then commits.
 */
package com.syrovan.client;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.syrovan.client.yun.R;
import com.syrovan.home.StorageErrorFragment;
import com.syrovan.home.StorageTypeFragment;
import com.syrovan.utility.HMFragmentActivity;

import java.util.List;

public class NewOperationInfoActivity extends HMFragmentActivity implements View.OnClickListener{
	
	private StorageTypeFragment storageTypeFragment;
	private StorageErrorFragment storageErrorFragment;
	
	private FragmentManager fragmentManager;
	private ImageButton backButton = null;
	private TextView storageTypeTab;
	private TextView storageErrorTab;
	private FrameLayout contentContainer;
	
	List                   deviceList;        // 设备(录像)存储列表
	ListView               storageListView;   // 设备(录像)存储列表控件
	CapacityListAdapter    storageAdapter;    // 设备(录像)存储列表适配器
	/**
	 * Created in onCreate before the loader thread starts, so it is already set whenever that
	 * thread runs.
	 */
	Handler handler;
	
	/**
	 * 清除选中状态
	 */
	private void clearTabSelection() {
		// Clearing both tabs before one is selected leaves exactly one tab selected.
		storageTypeTab.setSelected(false);
		storageErrorTab.setSelected(false);
	}

	@Override
	protected final void onBackKey() {
		finish();
	}
	
	@Override
	public final void initViews() {
	}

	@Override
	public void onClick(View v) {
		// Hiding both fragments first means only the chosen one is visible after the commit.
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		if(storageTypeFragment != null){
			transaction.hide(storageTypeFragment);
		}
		
		if(storageErrorFragment != null){
			transaction.hide(storageErrorFragment);
		}
		switch(v.getId()){
		case R.id.iv_back:
			finish();
			break;
		case R.id.storage_type_title:
		
			clearTabSelection();
			storageTypeTab.setSelected(true);
			if(storageTypeFragment == null){
				storageTypeFragment = new StorageTypeFragment();
				// This tag must match the findFragmentByTag lookup in onCreate. Otherwise a
				// restored fragment is not found and a second one is added.
				transaction.add(R.id.device_statistics_content, storageTypeFragment, "storageType");
			}else{
				transaction.show(storageTypeFragment);
				
			}
			
			break;
		case R.id.storage_error_title:
			clearTabSelection();
			storageErrorTab.setSelected(true);
			if(storageErrorFragment == null){
				storageErrorFragment = new StorageErrorFragment();
				transaction.add(R.id.device_statistics_content, storageErrorFragment, "storageError");
			}else{
				transaction.show(storageErrorFragment);
			}
			
			break;
		default:
			break;
		}
		// A transaction is committed on every click, including back, even when it only hides
		// fragments.
		transaction.commit();
		
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.new_operation_info_activity);
		
		fragmentManager = getSupportFragmentManager();
		// A recreated screen (e.g. after rotation) keeps the tabs' fragments the fragment manager restored.
		storageTypeFragment = (StorageTypeFragment) fragmentManager.findFragmentByTag("storageType");
		storageErrorFragment = (StorageErrorFragment) fragmentManager.findFragmentByTag("storageError");
		
		backButton = (ImageButton) findViewById(R.id.iv_back);
		storageTypeTab = (TextView)findViewById(R.id.storage_type_title);
		storageErrorTab = (TextView)findViewById(R.id.storage_error_title);
		contentContainer = (FrameLayout)findViewById(R.id.device_statistics_content);
		
		backButton.setOnClickListener(this);
		storageTypeTab.setOnClickListener(this);
		storageErrorTab.setOnClickListener(this);
		
		storageListView = (ListView) findViewById(R.id.list_device_storage);
		handler = new CapacityListHandler(this);
		new Thread(new CapacityListLoader(NewOperationInfoActivity.this)).start();
		
		// performClick goes through onClick, so the type fragment is added or shown the same way
		// as when the user taps the tab.
		storageTypeTab.performClick();
		
	}
	
	

}
