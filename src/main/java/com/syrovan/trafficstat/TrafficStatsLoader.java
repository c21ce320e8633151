/*
 * Stores and sums per-day traffic in private SharedPreferences. add folds new bytes into today's
 * two keys, and load adds up every key whose date part falls between a start day and today.
 * loadDay, loadWeek and loadMonth only choose that start day.
 */
package com.syrovan.trafficstat;

import android.content.Context;
import android.content.SharedPreferences;

import com.syrovan.app.YunApplication;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.Map;

/**
 * The traffic kept per day in the "traffic_stat" preferences: "yyyyMMdd.sent" and
 * "yyyyMMdd.received" hold a day's bytes. Adds to today, sums today, this week (from Monday) and
 * this month, and clears.
 */
public final class TrafficStatsLoader
{
	private static final String PREFS = "traffic_stat";

	public TrafficStatsLoader()
	{
	}

	private static SharedPreferences prefs()
	{
		return YunApplication.instance.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
	}

	private static String day(Calendar calendar)
	{
		// Locale.US keeps the digits ASCII whatever the device locale. Fixed-width yyyyMMdd
		// strings compare as text in the same order as the days they name, which load relies on.
		return new SimpleDateFormat("yyyyMMdd", Locale.US).format(calendar.getTime());
	}

	/** Adds bytes to today's totals. */
	synchronized void add(long sent, long received)
	{
		String today = day(Calendar.getInstance());
		SharedPreferences p = prefs();
		// The read and the write happen under this loader's lock, and commit writes at once, so
		// two adds on this loader can't lose each other's bytes.
		p.edit().putLong(today + ".sent", p.getLong(today + ".sent", 0) + sent)
				.putLong(today + ".received", p.getLong(today + ".received", 0) + received).commit();
	}

	/** The totals of the days from 'from' to today. */
	synchronized TrafficStats load(Calendar from)
	{
		String first = day(from);
		String last = day(Calendar.getInstance());
		TrafficStats stats = new TrafficStats();
		for (Map.Entry<String, ?> entry : prefs().getAll().entrySet())
		{
			String key = entry.getKey();
			String date = key.substring(0, key.indexOf('.'));
			// Inclusive at both ends; keys from other days stay stored and are only skipped.
			if (date.compareTo(first) < 0 || date.compareTo(last) > 0)
			{
				continue;
			}
			if (key.endsWith(".sent"))
			{
				stats.sentBytes += (Long) entry.getValue();
			} else
			{
				// Every key not ending in .sent is counted as received.
				stats.receivedBytes += (Long) entry.getValue();
			}
		}
		return stats;
	}

	TrafficStats loadDay()
	{
		return load(Calendar.getInstance());
	}

	TrafficStats loadWeek()
	{
		// Calendar numbers Sunday 1 through Saturday 7, so Wednesday (4) gives (4 + 5) % 7 = 2 and
		// steps back two days to Monday.
		Calendar monday = Calendar.getInstance();
		// days since Monday: Monday 0 ... Sunday 6
		monday.add(Calendar.DAY_OF_MONTH, -((monday.get(Calendar.DAY_OF_WEEK) + 5) % 7));
		return load(monday);
	}

	TrafficStats loadMonth()
	{
		Calendar first = Calendar.getInstance();
		first.set(Calendar.DAY_OF_MONTH, 1);
		return load(first);
	}

	synchronized void clear()
	{
		prefs().edit().clear().commit();
	}
}
