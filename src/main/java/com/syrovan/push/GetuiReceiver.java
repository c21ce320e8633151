/*
 * Receives broadcasts from the push service and dispatches on the integer action extra. For a
 * passthrough payload it wakes the screen briefly and lets PushSettings turn the text into the
 * message shown. It then replaces any earlier notification with id 100 and vibrates. Tapping the
 * notification opens the main screen if the app is running, otherwise the launch screen. For a
 * client id it stores the id in the session and saves it through PushPreferences. The system
 * service handles are fetched again for every payload and kept in fields.
 */
package com.syrovan.push;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.PowerManager;
import android.os.Vibrator;
import android.preference.PreferenceManager;

import com.syrovan.app.YunApplication;
import com.syrovan.client.LauchActivity;
import com.syrovan.client.yun.R;
import com.syrovan.client.NewMainActivity;
import com.syrovan.setting.PushSettings;
import com.syrovan.task.ClientManager;

public class GetuiReceiver extends BroadcastReceiver {
	
	private PowerManager powerManager = null;
	private PowerManager.WakeLock wakeLock = null;
	private NotificationManager notificationManager = null;
	private Vibrator vibrator = null;

	@Override
	public void onReceive(Context context, Intent intent) {
		Bundle bundle = intent.getExtras();
		if (bundle == null) {
			return;
		}
		switch (bundle.getInt("action")) {

		case 10001:
			// 获取透传数据
			byte[] payload = bundle.getByteArray("payload");

			if (payload != null) {
				// Decodes the bytes with the platform default charset.
				String data = new String(payload);

				notificationManager = (NotificationManager) YunApplication.instance
						.getSystemService(Context.NOTIFICATION_SERVICE);
				vibrator = (Vibrator) YunApplication.instance
						.getSystemService(Context.VIBRATOR_SERVICE);
				powerManager = (PowerManager) YunApplication.instance
						.getSystemService(Context.POWER_SERVICE);
				wakeLock = powerManager
						.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK
								| PowerManager.ACQUIRE_CAUSES_WAKEUP,
								"Acme Show Push Tag");
				// The timeout makes the wake lock release itself after 5000 ms, so no release call
				// follows.
				wakeLock.acquire(5000L);
				data = PushSettings.getInstance().onPushReceived(data);

				// Cancelling and then reusing id 100 keeps only the newest push in the
				// notification shade.
				notificationManager.cancel(100);

				Notification.Builder builder;
				// From API 26 a notification must name a channel, so the push channel is created
				// before the builder uses it; creating an existing channel id again is allowed.
				if (Build.VERSION.SDK_INT >= 26) {
					notificationManager.createNotificationChannel(new NotificationChannel("push",
							YunApplication.instance.getString(R.string.app_name), NotificationManager.IMPORTANCE_HIGH));
					builder = new Notification.Builder(YunApplication.instance, "push");
				} else {
					builder = new Notification.Builder(YunApplication.instance);
				}
				builder.setSmallIcon(R.drawable.push).setWhen(System.currentTimeMillis());
				builder.setAutoCancel(true);
				// The light is on for 5000 ms and off for 0 ms, so it stays lit rather than
				// blinking.
				builder.setLights(0xff0000ff, 5000, 0); // 蓝色指示灯
				int defaults = Notification.DEFAULT_LIGHTS;
				String soundStr = PreferenceManager.getDefaultSharedPreferences(YunApplication.instance).getString(
						"notification_sounds", null);
				if (soundStr != null) {
					builder.setSound(Uri.parse(soundStr));
				} else {
					// Without a saved sound the default sound is added to the default lights.
					defaults |= Notification.DEFAULT_SOUND;
				}
				builder.setDefaults(defaults);

				String appName = YunApplication.instance.getString(R.string.app_name);

				builder.setTicker(data);

				// Set on every payload, whether or not the user ever opens the notification.
				ClientManager.getInstance().getSession().hasPushMessage = true;

				Intent notificationIntent = new Intent();
				if (ClientManager.getInstance().getSession().isAppRunning) {
					notificationIntent.setClass(YunApplication.instance, NewMainActivity.class);
				} else {
					notificationIntent.setClass(YunApplication.instance, LauchActivity.class);
				}
				notificationIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

				// A running app shows the pushed alarm's screen over the main screen.
				Intent[] intents = ClientManager.getInstance().getSession().isAppRunning
						? new Intent[] {notificationIntent, PushSettings.getInstance().getMessageIntent()}
						: new Intent[] {notificationIntent};
				// getActivities stacks the intents with the last one on top. Request code 0 with
				// FLAG_UPDATE_CURRENT reuses one PendingIntent and refreshes its intents.
				// FLAG_IMMUTABLE states the mutability that apps targeting API 31 or later must
				// declare.
				PendingIntent contentIntent = PendingIntent.getActivities(
						YunApplication.instance, 0, intents,
						PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);

				builder.setContentTitle(appName).setContentText(data).setContentIntent(contentIntent);

				notificationManager.notify(100, builder.build());

				// The pattern is alternating off/on durations in ms, and -1 means no repeat. With
				// the screen off, the first 300 ms buzz waits 1000 ms.
				if (powerManager.isInteractive()) {
					vibrator.vibrate(new long[] {0, 300, 300, 300}, -1);
				} else {
					vibrator.vibrate(new long[] {1000, 300, 300, 300}, -1);
				}

			}
			break;
		case 10002:
			// 获取ClientID（CID）
			String cid = bundle.getString("clientid");
			// A missing clientid extra stores null in the session.
			ClientManager.getInstance().getSession().pushToken = cid;
			PushPreferences.saveToken(true);
			break;
		default:
			break;
		}
	}
}
