/*
 * Shows patrol data: onCreate wires the back button to PatrolBackClickListener, adds a new
 * PatrolFragment to patrol_fragement_content, asks the fragment to load, and then commits the add.
 */
package com.syrovan.client;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.widget.ImageButton;

import com.syrovan.client.yun.R;
import com.syrovan.home.PatrolFragment;
import com.syrovan.utility.HMFragmentActivity;

public class NewPatrolActivity extends HMFragmentActivity{
	private PatrolFragment patrolFragment = null;

	private FragmentManager fragmentManager = null;
	private ImageButton backButton = null;
	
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
		setContentView(R.layout.new_patrol_activity);
		backButton = (ImageButton) findViewById(R.id.iv_back);
		backButton.setOnClickListener(new PatrolBackClickListener(this));
		fragmentManager = getSupportFragmentManager();
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		if(patrolFragment == null){
			patrolFragment = new PatrolFragment();
			transaction.add(R.id.patrol_fragement_content, patrolFragment);
		}else{
			transaction.show(patrolFragment);
		}
		// loadData runs on the fragment before the add transaction is committed.
		patrolFragment.loadData();
		// commitAllowingStateLoss commits even after the activity's state has been saved, so the
		// add may not be restored later.
		transaction.commitAllowingStateLoss();
	}
}
