/*
 * Shows the list of push notification sounds. A single PushSoundAdapter both supplies the rows and
 * handles clicks on them. Resources and the package name are kept in fields after the layout is
 * set.
 */
package com.syrovan.setting;

import android.content.res.Resources;
import android.os.Bundle;
import android.widget.ListView;

import com.syrovan.client.yun.R;
import com.syrovan.utility.HMActivity;

public class PushSoundSettingActivity extends HMActivity {
	
	ListView soundList;
	private PushSoundAdapter soundAdapter;
	
	Resources resources = null;
	String packageName = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.push_music_setting_activity);
		super.onCreate(savedInstanceState);
		
		resources = getResources();
		packageName = getPackageName();
		
		// 推送铃声列表
		soundList = (ListView)findViewById(R.id.lv_push_sound);
		
		// The same adapter object is registered as the click listener and then set as the list
		// adapter, so both roles share one instance built with this activity.
		soundAdapter = new PushSoundAdapter(this);
		
		soundList.setOnItemClickListener(soundAdapter);
		soundList.setAdapter(soundAdapter);
	}
	
	@Override
	public final void initViews() {
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

}
