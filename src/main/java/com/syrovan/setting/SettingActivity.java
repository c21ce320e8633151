/*
 * Main settings screen covering the push switch and sound, the push device set and time window,
 * PTZ speed, cache clearing, password change, a desktop shortcut, the update check and the
 * platform address. Each row's click or change goes to a dedicated listener class built with this
 * activity, and the static helpers here do the work those listeners call. Push settings are read
 * from "user_info" by loadPushSettings and shown by refreshPushSummary, and both run again after
 * most sub-screen results. progressDialog is static so helpers can reach it; it is created in
 * onCreate and dismissed in onDestroy.
 */
package com.syrovan.setting;

import android.content.ComponentName;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.syrovan.app.YunApplication;
import com.syrovan.client.yun.R;
import com.syrovan.custom.HMTurn;
import com.syrovan.custom.WaitDialog;
import com.syrovan.push.PushPreferences;
import com.syrovan.task.ActivityUtil;
import com.syrovan.task.ClientManager;
import com.syrovan.upgrade.DownloadService;
import com.syrovan.upgrade.ServiceHelper;
import com.syrovan.utility.HMActivity;
import com.igexin.sdk.PushManager;

import java.util.ArrayList;
import java.util.List;

public class SettingActivity extends HMActivity {
	private CheckBox shutdownBox = null;
	private CheckBox pushSwitch = null;
	private ImageView cameraSwitch = null;
	private ImageView timeSwitch = null;
	
	private TextView timeDesc = null;
	private TextView cameraDesc = null;
	
	View pushSoundItem;
	private TextView pushSoundSelect;
	private LinearLayout cameraLayout = null;
	private LinearLayout timeLayout = null;
	private LinearLayout shortcutLayout = null;
	private LinearLayout platformLayout = null;
	private LinearLayout updateLayout = null;
	HMTurn speedTurn = null;

	private String pushStartTime = "00:00";
	private String pushEndTime = "23:59";
	
	private int pushDeviceCount = 0;	// 当前推送设备数量
	private int pushDeviceAllCount = 0;	// 设备总数
	/**
	 * Filled by pushAllDevices with Integer camera ids. It is cleared first, so repeated calls do
	 * not add duplicates.
	 */
	final List selectedCameraIds = new ArrayList();// 当前被选中的设备list
	int pushMode = 0;					// 当前推送模式
	
	Resources resources = null;
	String packageName = null;
	
	private Uri ringtoneUri = null;
	
	/**
	 * Static, so the static helpers below reach it without an instance; every onCreate replaces it
	 * with a new dialog.
	 */
	public static WaitDialog progressDialog = null;

	/**
	 * Request code 30 comes back through onActivityResult, where any code other than 9527 or 9999
	 * reloads and redraws the push summary.
	 */
	static void openSelectCamera(SettingActivity activity) {
		Intent intent = new Intent();
		intent.setClass(activity, SelectCamera.class);
		activity.startActivityForResult(intent, 30);
	}

	/**
	 * Request code 40 takes the same reload path as the camera picker when it returns RESULT_OK.
	 */
	static void openSelectAlarmTime(SettingActivity activity) {
		Intent intent = new Intent();
		intent.setClass(activity, SelectAlarmTime.class);
		activity.startActivityForResult(intent, 40);
	}

	/**
	 * The push SDK is initialized before push is turned on, and the saved push flag is set to match.
	 * disablePush reverses this: push off, then the service stopped.
	 */
	static void enablePush() {
		PushManager.getInstance().initialize(YunApplication.instance);
		PushManager.getInstance().turnOnPush(YunApplication.instance);
		PushPreferences.savePushEnabled(true);
	}

	static void createDesktopShortcut(SettingActivity activity) {
		// Uses the launcher's install-shortcut broadcast. "duplicate" set to false asks the
		// launcher not to add a second identical shortcut, and the target is the MAIN action on
		// NewMainActivity, named by class string.
		Intent intent = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
		intent.putExtra("android.intent.extra.shortcut.NAME", activity.getString(R.string.app_name));
		intent.putExtra("duplicate", false);
		ComponentName name = new ComponentName(activity, "com.syrovan.client.NewMainActivity");
		intent.putExtra("android.intent.extra.shortcut.INTENT",
				new Intent("android.intent.action.MAIN").setComponent(name));
		intent.putExtra("android.intent.extra.shortcut.ICON_RESOURCE",
				Intent.ShortcutIconResource.fromContext(activity, R.drawable.ic_launcher));
		activity.sendBroadcast(intent);
	}

	/**
	 * This is the reverse of enablePush: push is turned off first, then the service is stopped,
	 * then the saved flag is cleared.
	 */
	static void disablePush() {
		PushManager.getInstance().turnOffPush(YunApplication.instance);
		PushManager.getInstance().stopService(YunApplication.instance);
		PushPreferences.savePushEnabled(false);
	}

	static void checkUpdate(SettingActivity activity) {
		// Uses the static dialog created in onCreate, so this must only run while the screen is
		// alive.
		progressDialog.prepare();
		progressDialog.show(100, R.string.progress_check_update);
		// A null updateInfo means no newer version: the dialog is closed at once and an "app is
		// new" toast appears. Otherwise the dialog is left showing and DownloadService is started
		// with isMain false.
		if (ClientManager.getInstance().getConfig().updateInfo == null) {
			progressDialog.dismiss();
			Toast.makeText(activity.getApplicationContext(), R.string.app_is_new, Toast.LENGTH_SHORT).show();
		} else {
			Intent intent = new Intent(activity, DownloadService.class);
			intent.putExtra("isMain", false);
			// restart the download service if it is already running
			if (!ServiceHelper.isServiceRunning(activity, "com.syrovan.upgrade.DownloadService")) {
				activity.startService(intent);
			} else {
				// Stopping before starting makes a running service go through a new start with
				// this intent.
				activity.stopService(intent);
				activity.startService(intent);
			}
		}
	}

	static void showPlatformDialog(SettingActivity activity) {
		new PlatformSettingDialog(activity).show();
	}

	static void pushAllDevices(SettingActivity activity) {
		// Joins every camera's serial with a trailing comma and then trims it: serials "A1" and
		// "B2" give "A1,B2," and then "A1,B2". With zero cameras the string stays "".
		// selectedCameraIds is rebuilt in the same loop.
		int cameraCount = ClientManager.getInstance().getCameraCount();
		String snList = "";
		activity.selectedCameraIds.clear();
		for (int i = 0; i < cameraCount; i++) {
			int cameraId = ClientManager.getInstance().getCameraIdAt(i);
			snList = snList + ClientManager.getInstance().getDeviceKey(cameraId) + ",";
			activity.selectedCameraIds.add(Integer.valueOf(cameraId));
		}
		// drop the trailing comma
		String devices = snList.length() > 0 ? snList.substring(0, snList.length() - 1) : snList;
		// The current pushMode field, 0 unless changed elsewhere, goes to ClientManager along with
		// the joined serials.
		ClientManager.getInstance().setPushDevices(devices, activity.pushMode);
	}

	/**
	 * PrivacySyncThread runs on its own thread, so this returns right away.
	 */
	static void startPrivacySync(SettingActivity activity) {
		new PrivacySyncThread(activity).start();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.new_setting_activity);
		
		shutdownBox = (CheckBox) findViewById(R.id.cb_setting_shutdown);
		pushSwitch = (CheckBox) findViewById(R.id.cb_setting_privacy);
		
		cameraSwitch = (ImageView) findViewById(R.id.switch_setting_select_camera);
		timeSwitch = (ImageView) findViewById(R.id.switch_setting_select_time);
		
		timeDesc = (TextView) findViewById(R.id.tv_setting_select_time_des);
		cameraDesc = (TextView) findViewById(R.id.tv_setting_select_camera_des);
		
		// 推送铃声选择
		pushSoundItem = findViewById(R.id.rl_push_sound);
		pushSoundSelect = (TextView)findViewById(R.id.tv_push_sound_select);
		
		cameraLayout = (LinearLayout) findViewById(R.id.rl_setting_select_camera);
		timeLayout = (LinearLayout) findViewById(R.id.rl_setting_select_time);
		shortcutLayout = (LinearLayout) findViewById(R.id.rl_setting_desktop_shortcut);
		updateLayout = (LinearLayout) findViewById(R.id.rl_setting_check_update);
		
		platformLayout = (LinearLayout) findViewById(R.id.rl_setting_platform_address);
		
		updateLayout = (LinearLayout) findViewById(R.id.rl_setting_check_update);
		
		speedTurn = (HMTurn) findViewById(R.id.turn_setting_set_speed);
		
		findViewById(R.id.rl_clear_cache).setOnClickListener(new ClearCacheClickListener(this));
		
		findViewById(R.id.rl_setting_modifypwd).setOnClickListener(new ModifyPwdClickListener(this));

		cameraLayout.setOnClickListener(new SettingPushCamerasClickListener(this));
		
		timeLayout.setOnClickListener(new SettingPushTimeClickListener(this));
		
		shortcutLayout.setOnClickListener(new SettingShortcutClickListener(this));
		
		updateLayout.setOnClickListener(new SettingCheckUpdateClickListener(this));
		platformLayout.setOnClickListener(new SettingPlatformClickListener(this));
		
		// 当前是否登录Push服务
		if (PushManager.getInstance().isPushTurnedOn(YunApplication.instance)) {
			pushSwitch.setChecked(true);
			pushSoundItem.setVisibility(View.VISIBLE);
		} else {
			pushSwitch.setChecked(false);
			pushSoundItem.setVisibility(View.GONE);
		}
		
		// The listener is attached only after the initial checked state has been set above, so
		// that setChecked call does not trigger the push on/off logic.
		pushSwitch.setOnCheckedChangeListener(new SettingPushSwitchCheckListener(this));
		pushSoundItem.setOnClickListener(new PushSoundClickListener(this));
		
		shutdownBox.setOnCheckedChangeListener(new PrivacyCheckListener(this));
		
		cameraSwitch.setOnClickListener(new SettingPushCamerasSwitchClickListener(this));
		timeSwitch.setOnClickListener(new SettingPushTimeSwitchClickListener(this));
		
		speedTurn.setOnTurnChangeListener(new SettingSaveCallback(this));
		
		resources = getResources();
		packageName = getPackageName();
		
		// A static reference lets DownloadService reach this screen; it is cleared again in
		// onDestroy.
		DownloadService.currentActivity = this;
		
		speedTurn.setSpeed(ActivityUtil.getDefaultPtzSpeed(this));
		
		// This must exist before checkUpdate or any other static helper uses progressDialog.
		progressDialog = new WaitDialog(this, false);
		
		// 获得历史推送设置
		loadPushSettings();
		refreshPushSummary();
		
		// The platform address row is shown only when netType is 3.
		if (ClientManager.getInstance().getConfig().netType != 3) {
			platformLayout.setVisibility(View.GONE);
		}
		
		findViewById(R.id.iv_back).setOnClickListener(new SettingBackClickListener(this));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Clearing the static reference stops the service from using this activity after it is
		// gone; its download dialog is also dismissed if it is showing.
		DownloadService.currentActivity = null;
		if(DownloadService.downloadDialog != null && DownloadService.downloadDialog.isShowing()){
			DownloadService.downloadDialog.dismiss();
		}
		Log.d("see1000","DownloadService Dialog is dismiss");
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
	}
	
	@Override
	protected void onResume() {
		// Runs on every resume, so the label picks up a sound chosen in PushSoundSettingActivity
		// when the user comes back.
		pushSoundSelect.setText(PushSettings.getInstance().getSelectedSoundName());
		super.onResume();
	}
	
	@Override
	public final void initViews() {
		lifecycleListener.loginHandler = new SettingEmptyHandler(this);
		lifecycleListener.progressHandler = new SettingProgressHandler(this);
	}
	
	protected final void closeActivity() {
		finish();
	}
	
	/**
	 * Only the time window and the two counts are kept in fields. Both counts default to the
	 * current camera count, so with nothing saved and five cameras the summary reads "(5/5)".
	 */
	private void loadPushSettings() {
		int cameraCount = ClientManager.getInstance().getCameraCount();
		SharedPreferences settingInfo = getSharedPreferences("user_info", MODE_PRIVATE);
		pushStartTime = settingInfo.getString("push_time_start", "00:00");
		pushEndTime = settingInfo.getString("push_time_end", "23:59");
		settingInfo.getString("push_device_detail", "");		// 详细设备信息

		settingInfo.getBoolean("push_for_all", true);
		pushDeviceCount = settingInfo.getInt("push_device_count", cameraCount);
		pushDeviceAllCount = settingInfo.getInt("push_device_all_count", cameraCount);
	}
	
	private void refreshPushSummary() {
		// Produces text such as "(3/5)" for the devices and "08:00 - 20:00" for the time window.
		cameraDesc.setText("(" + pushDeviceCount + "/" + pushDeviceAllCount + ")");
		timeDesc.setText(pushStartTime + " - " + pushEndTime);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled or failed result is ignored for every request code, including the ringtone
		// picker.
		if (resultCode != RESULT_OK) {
			return;
		}
		
		// Request code 9527 passes RESULT_OK on to this screen's caller and closes the screen.
		if (requestCode == 9527) {
			this.setResult(RESULT_OK);
			finish();
		} else if (requestCode != 9999) {
			// Covers codes 30 and 40 and any other code except 9999, reloading from preferences so
			// the summary matches what the sub-screen left there.
			loadPushSettings();
			refreshPushSummary();

		}else {
			// The ringtone choice goes into the default shared preferences, not "user_info". A
			// null picked URI, which means Silent, is stored as an empty string.
			SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(YunApplication.instance).edit();
			switch (requestCode) {
			case 9999:
				// 用户选择了自己的铃音
				ringtoneUri = (Uri) data
						.getParcelableExtra(RingtoneManager.EXTRA_RINGTONE_PICKED_URI);
				// 保存选择的铃音
				editor.putString("notification_sounds",
						ringtoneUri == null ? "" : ringtoneUri.toString());
				// commit writes synchronously before returning, so a read right afterwards sees
				// the new sound.
				editor.commit();
				break;
			default:
				break;
			}
		}
	}
}
