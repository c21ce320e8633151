package com.syrovan.client;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.syrovan.task.ActivityUtil;

/**
 * 类功能描述：播放时屏幕关闭则停止播放，屏幕打开后重新播放
 */
public class PlayActivity$ScreenReceiver extends BroadcastReceiver {

	final PlayActivity activity;

	public PlayActivity$ScreenReceiver( PlayActivity activity ) {
		this.activity = activity;
	}

	@Override
	public void onReceive( Context context, Intent intent ) {
		// Nothing is stopped or restarted once the activity is exiting.
		if ( activity.exiting )
			return;
		if ( Intent.ACTION_SCREEN_OFF.equals( intent.getAction() ) ) {
			ActivityUtil.resetPlayState( activity );
		} else if ( Intent.ACTION_SCREEN_ON.equals( intent.getAction() ) ) {
			PlayActivity.restartPlay( activity );
		}
	}
}
