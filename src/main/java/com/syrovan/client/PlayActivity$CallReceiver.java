package com.syrovan.client;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;
import android.util.Log;

/**
 * 类功能描述：播放时if来电，挂断播放页面，该类响应系统广播 
 */
public class PlayActivity$CallReceiver extends BroadcastReceiver {
	
	final PlayActivity activity;

	public PlayActivity$CallReceiver( PlayActivity activity ) {
		this.activity = activity;
	}

	@Override
	public void onReceive( Context context, Intent intent ) {
		if ( intent.getAction().equals( "android.intent.action.PHONE_STATE" ) ) {
			TelephonyManager telephonyManager = (TelephonyManager) context
					.getSystemService( Context.TELEPHONY_SERVICE );
			switch ( telephonyManager.getCallState() ) {
			case TelephonyManager.CALL_STATE_IDLE://挂断
				Log.i( "see1000", "Hang up call." );
				break;
			case TelephonyManager.CALL_STATE_RINGING://响铃
				Log.i( "see1000", "Coming call." );
				// If an exit is already in progress, this ring is ignored and exitActivity is not
				// called a second time.
				if ( activity.exiting )
					break;
				activity.exitActivity();//退出播放状态
				break;
			case TelephonyManager.CALL_STATE_OFFHOOK://摘机(接听或拨打电话)
				Log.i( "see1000", "In call." );
			}
		}
	}
}
