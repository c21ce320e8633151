package com.syrovan.setting;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.preference.PreferenceManager;

import com.syrovan.app.YunApplication;
import com.syrovan.client.yun.R;
import com.syrovan.push.PushProvider;
import com.syrovan.task.ClientManager;

import org.json.JSONException;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The push options kept on the phone and the pushed alarms. The notification sound is the URI in
 * the default preferences' "notification_sounds" (none: the system's default sound; "": silent),
 * which the push receiver plays. Each pushed alarm becomes an unread row of the saved user (user1)
 * in PushProvider, for the alarm history. A payload is the alarm's text, or a JSON object
 * {"message": text, "sn": device SN, "channel": channel number}.
 */
public final class PushSettings
{
	/** The sounds offered: the system's default, then the app's own. */
	static final int[] SOUND_NAMES = {R.string.push_sound_default, R.string.push_sound_ding, R.string.push_sound_bell};

	private static final String[] SOUND_FILES = {null, "push_ding", "push_bell"};

	private static PushSettings instance = null;

	private String lastMessage = "";

	private String lastSn = "";

	private int lastChannel = 0;

	private PushSettings()
	{
	}

	public static synchronized PushSettings getInstance()
	{
		if (instance == null)
		{
			instance = new PushSettings();
		}
		return instance;
	}

	private static SharedPreferences prefs()
	{
		return PreferenceManager.getDefaultSharedPreferences(YunApplication.instance);
	}

	private static String soundUri(int index)
	{
		return "android.resource://" + YunApplication.instance.getPackageName() + "/raw/" + SOUND_FILES[index];
	}

	/** The index in SOUND_NAMES of the chosen sound, or -1 for a ringtone of the system's. */
	int getSelectedSound()
	{
		String uri = prefs().getString("notification_sounds", null);
		if (uri == null)
		{
			return 0;
		}
		for (int i = 1; i < SOUND_FILES.length; i++)
		{
			if (uri.equals(soundUri(i)))
			{
				return i;
			}
		}
		return -1;
	}

	/** Saves the sound at this index of SOUND_NAMES. */
	void setSelectedSound(int index)
	{
		if (index == 0)
		{
			prefs().edit().remove("notification_sounds").commit();
		} else
		{
			prefs().edit().putString("notification_sounds", soundUri(index)).commit();
		}
	}

	/** The chosen sound's name, as the settings screen shows it. */
	public String getSelectedSoundName()
	{
		Context context = YunApplication.instance;
		int index = getSelectedSound();
		if (index >= 0)
		{
			return context.getString(SOUND_NAMES[index]);
		}
		String uri = prefs().getString("notification_sounds", "");
		if (uri.length() == 0)
		{
			return context.getString(R.string.push_sound_silent);
		}
		Ringtone ringtone = RingtoneManager.getRingtone(context, Uri.parse(uri));
		return ringtone != null ? ringtone.getTitle(context) : Uri.parse(uri).getLastPathSegment();
	}

	/** The sound named in the push registration: "default", "" for silent, or the sound's name. */
	public String getSound()
	{
		String uri = prefs().getString("notification_sounds", null);
		return uri == null ? "default" : uri.length() == 0 ? "" : Uri.parse(uri).getLastPathSegment();
	}

	/**
	 * Keeps a pushed alarm as an unread row of the saved user and counts it unread; returns the
	 * text to show.
	 */
	public String onPushReceived(String payload)
	{
		lastMessage = payload;
		lastSn = "";
		lastChannel = 0;
		try
		{
			JSONObject json = new JSONObject(payload);
			lastMessage = json.optString("message", payload);
			lastSn = json.optString("sn", "");
			lastChannel = json.optInt("channel", 0);
		} catch (JSONException e)
		{
			// plain text
		}
		ContentValues values = new ContentValues();
		values.put("message", lastMessage);
		values.put("time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date()));
		values.put("sn", lastSn);
		values.put("channel", lastChannel);
		values.put("is_read", 0);
		values.put("user", YunApplication.instance.getSharedPreferences("user_info", Context.MODE_PRIVATE).getString("user1", ""));
		YunApplication.instance.getContentResolver().insert(PushProvider.CONTENT_URI, values);
		ClientManager.getInstance().getConfig().unreadCount++;
		return lastMessage;
	}

	/** The screen of the last pushed alarm. */
	public Intent getMessageIntent()
	{
		// by name: the screen joins the build after the live view it leads to
		return new Intent().setClassName(YunApplication.instance, "com.syrovan.setting.PushMessageActivity").putExtra("push", lastMessage)
				.putExtra("sn", lastSn).putExtra("channel", String.valueOf(lastChannel));
	}
}
