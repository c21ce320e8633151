/*
 * onCreate adds a SystemMsgFragment, calls loadData on it and then commits the add while allowing
 * state loss, so the commit does not throw if the state was already saved.
 */
package com.syrovan.client;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.widget.ImageButton;

import com.syrovan.client.yun.R;
import com.syrovan.home.SystemMsgFragment;
import com.syrovan.utility.HMFragmentActivity;

/**
 * Hosts SystemMsgFragment in system_msg_fragment_content. The back button is handled by
 * SystemMsgBackClickListener.
 */
public class NewSystemMsgActivity extends HMFragmentActivity{
	
	private SystemMsgFragment systemMsgFragment;
	private FragmentManager fragmentManager = null;
	private ImageButton backButton;
	@Override
	protected final void onBackKey() {
		finish();
	}
	
	@Override
	public final void initViews() {
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must contain iv_back and system_msg_fragment_content, which onCreate looks up
		// and fills.
		setContentView(R.layout.new_system_msg_activity);
		backButton = (ImageButton) findViewById(R.id.iv_back);
		backButton.setOnClickListener(new SystemMsgBackClickListener(this));
		fragmentManager = getSupportFragmentManager();
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		if(systemMsgFragment == null){
			systemMsgFragment = new SystemMsgFragment();
			transaction.add(R.id.system_msg_fragment_content, systemMsgFragment);
		}else{
			transaction.show(systemMsgFragment);
		}
		// The fragment is asked to load before the transaction commits, so loading starts before
		// the fragment is attached.
		systemMsgFragment.loadData();
		transaction.commitAllowingStateLoss();	
	}
	
}
