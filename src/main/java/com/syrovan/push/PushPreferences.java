/*
 * Keeps the push switch and push token in the "user_info" preferences. saveToken first syncs the
 * session token with the stored one, then fills the shared PushConfig instance field by field and
 * calls ClientManager's uploadPushToken. Nothing is uploaded when no token is known.
 */
package com.syrovan.push;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import com.syrovan.app.YunApplication;
import com.syrovan.task.ClientManager;

public final class PushPreferences {
	
	/**
	 * 保存个推推送的状态
	 * @param enabled
	 */
	public static void savePushEnabled(boolean enabled) {
		// commit is synchronous. A failed write throws, so callers never proceed as if the flag
		// were saved.
		final SharedPreferences.Editor setting = YunApplication.instance.getSharedPreferences("user_info", Context.MODE_PRIVATE).edit();
		// Stored under "is_push_enable", the key isPushEnabled reads with a default of true.
		setting.putBoolean("is_push_enable", enabled);
		if (!setting.commit()) {
			throw new RuntimeException("unable to save push status");
		}
	}
	
	/**
	 * 返回个推推送状态
	 * @return 
	 */
	public static boolean isPushEnabled() {
		final SharedPreferences setting = YunApplication.instance.getSharedPreferences("user_info", Context.MODE_PRIVATE);
		// Push counts as enabled until the user saves otherwise.
		return setting.getBoolean("is_push_enable", true);
	}
	
	/**
	 * 保存个推推送的token
	 * @param statusEnabled
	 */
	public static void saveToken(boolean statusEnabled) {
		// An empty session token is restored from preferences, and a non-empty one is persisted,
		// so the last known token survives restarts.
		if(TextUtils.isEmpty(ClientManager.getInstance().getSession().pushToken)) {
			// An empty stored value leaves the session token empty, which the check below catches.
			ClientManager.getInstance().getSession().pushToken = YunApplication.instance.getSharedPreferences("user_info", Context.MODE_PRIVATE).getString("push_token", "");
		} else {
			SharedPreferences.Editor setting = YunApplication.instance.getSharedPreferences("user_info", Context.MODE_PRIVATE).edit();
			setting.putString("push_token", ClientManager.getInstance().getSession().pushToken);
			setting.commit();
		}
	
		// If the token is still empty after restoring, nothing is uploaded.
		if(TextUtils.isEmpty(ClientManager.getInstance().getSession().pushToken)) {
			Log.e("HMPushManager", "save token error ,because token is empty");
			return;
		}
		final PushConfig config = PushConfig.getInstance();
		// Every field is reset on each call so earlier settings never carry into this upload.
		config.resetForAll();
		config.setSn("");
		// Status is on only when the caller asks for it and the user has not switched push off.
		config.setStatus(statusEnabled && PushPreferences.isPushEnabled());
		config.setStartTime("2014-01-01T00:00:00");
		config.setEndTime("2014-12-31T23:59:59");
		config.setDeviceToken(ClientManager.getInstance().getSession().pushToken);
		// Called last, after every PushConfig field for this upload has been set.
		ClientManager.getInstance().uploadPushToken();
	}
}
