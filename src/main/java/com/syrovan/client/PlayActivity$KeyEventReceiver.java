package com.syrovan.client;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 类功能描述：播放时按下HOME键，退出播放页面
 */
public class PlayActivity$KeyEventReceiver extends BroadcastReceiver {

	final PlayActivity activity;

	public PlayActivity$KeyEventReceiver( PlayActivity activity ) {
		this.activity = activity;
	}

	@Override
	public void onReceive( Context context, Intent intent ) {
		// CLOSE_SYSTEM_DIALOGS comes with reason "homekey" when the Home key is pressed.
		if ( Intent.ACTION_CLOSE_SYSTEM_DIALOGS.equals( intent.getAction() )
				&& "homekey".equals( intent.getStringExtra( "reason" ) ) && !activity.exiting ) {
			activity.exitActivity();
		}
	}
}
