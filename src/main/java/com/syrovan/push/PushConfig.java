/*
 * Single shared holder of push registration settings. It builds a DeviceToken record from them and
 * from the session's login info. Setters fill in the serial number, status, time window and device
 * token. buildToken copies these, adds a fixed device type, a fixed timestamp and the PushSettings
 * sound, and derives key with ActivityUtil.digest. Defaults are for-all on, status enabled and a
 * preset time window.
 */
package com.syrovan.push;

import android.util.Log;

import com.syrovan.api.HMDefines;
import com.syrovan.setting.PushSettings;
import com.syrovan.task.ActivityUtil;
import com.syrovan.task.ClientManager;

public final class PushConfig {
	
	private static PushConfig instance = null;
	
	private int forAllFlag = 1;
	
	private boolean statusEnabled = true;
	
	private String startTime = "2014-01-01T00:00:00";
	
	private String endTime = "2014-12-31T23:59:59";
	
	private String key = "";
	
	private String sn = "";
	
	private String deviceToken = "";
	
	private PushConfig() {}
	
	public static PushConfig getInstance() {
		if (instance == null) {
			instance = new PushConfig();
		}
		return instance;
	}
	
	public final void setSn(String sn) {
		this.sn = sn;
	}

	public final void resetForAll() {
		forAllFlag = 1;
	}

	public final void setStatus(boolean status) {
		statusEnabled = status;
	}

	public final void setStartTime(String startTime) {
		this.startTime = startTime;
	}

	public final void setEndTime(String endTime) {
		this.endTime = endTime;
	}
	
	public final void setDeviceToken(String deviceToken) {
		this.deviceToken = deviceToken;
	}

	public final HMDefines.DeviceToken buildToken() {
		HMDefines.DeviceToken token = new HMDefines.DeviceToken();

		token.serverAddr = ClientManager.getInstance().getSession().loginInfo.ip;
		token.serverPort = ClientManager.getInstance().getSession().loginInfo.port;
		token.userName = ClientManager.getInstance().getSession().loginInfo.user;
		token.deviceType = 6;
		token.deviceToken = this.deviceToken;
		// forAllFlag is only ever set to 1 in this class, so forAll is always sent as 1.
		token.forAll = this.forAllFlag == 1 ? 1 : 0;
		token.status = this.statusEnabled ? 1 : 0;
		token.timestamp = "201211261423";
		token.startTime = this.startTime;
		token.endTime = this.endTime;
		token.sn = this.sn;
		
		token.sound = PushSettings.getInstance().getSound();
		
		String pushNum = token.deviceToken;
		String userName = ClientManager.getInstance().getSession().loginInfo.user;

		// The digest input is the user name, then the device token, status and forAll as 0/1
		// digits, the same timestamp literal and a fixed suffix, in that order. With status on,
		// the middle reads "11". Changing any part or the order changes key.
		this.key = ActivityUtil.digest((userName + pushNum
				+ (statusEnabled ? 1 : 0) + (forAllFlag == 1 ? 1 : 0)
				+ "201211261423"  + "acme").getBytes());
		token.key = this.key;

		// Logs every token field except key.
		Log.e("see1000_push", token.serverAddr + "-" + token.serverPort
						+ "-userName:【" + token.userName + "】"
						+ "-deviceType:【" + token.deviceType + "】"
						+ "-SN:【" + token.sn + "】" 
						+ "-DeviceToken:【" + token.deviceToken + "】"
						+ "-forAll:【" + token.forAll + "】"
						+ "-Status:【" + token.status + "】"
						+ "-timestamp:【" + token.timestamp + "】"
						+ "-StartTime:【" + token.startTime + "】"
						+ "-EndTime:【" + token.endTime + "】"
						+ "-Sound:【" + token.sound + "】");

		return token;
	}
}
