/*
 * Polls the system's per-uid byte counters every 10 s on a daemon timer thread. Each positive
 * difference from the previous reading goes to TrafficStat's loader, and then TrafficStat is asked
 * to reload the totals for its listener.
 */
package com.syrovan.trafficstat;

import android.os.Process;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Records this app's traffic: every 10 s it reads the bytes sent and received by the app's uid
 * (android.net.TrafficStats) and adds what is new since the last reading to today's totals.
 */
public final class TrafficMonitor
{
	private static final long PERIOD = 10000L;

	private static TrafficMonitor instance = null;

	private Timer timer = null;

	private long lastSent = -1;

	private long lastReceived = -1;

	private TrafficMonitor()
	{
	}

	public static synchronized TrafficMonitor getInstance()
	{
		if (instance == null)
		{
			instance = new TrafficMonitor();
		}
		return instance;
	}

	/** Starts the readings; a second call changes nothing. */
	public synchronized void start()
	{
		if (timer != null)
		{
			return;
		}
		// A daemon thread, so the timer does not keep the process alive. The first reading runs at
		// once and only sets the base.
		timer = new Timer("traffic-monitor", true);
		timer.schedule(new TimerTask()
		{
			@Override
			public void run()
			{
				sample();
			}
		}, 0, PERIOD);
	}

	/** One reading; counters the system can't give (negative) are skipped. */
	synchronized void sample()
	{
		int uid = Process.myUid();
		long sent = android.net.TrafficStats.getUidTxBytes(uid);
		long received = android.net.TrafficStats.getUidRxBytes(uid);
		if (sent < 0 || received < 0)
		{
			return;
		}
		// the first reading is the base; a counter that went back (reboot) starts a new base
		if (lastSent >= 0 && sent >= lastSent && received >= lastReceived
				&& (sent > lastSent || received > lastReceived))
		{
			// From a base of 1000 sent and 500 received, a reading of 1500 and 500 adds 500 and 0.
			// An unchanged reading adds nothing and triggers no reload.
			TrafficStat stat = TrafficStat.getInstance();
			stat.loader.add(sent - lastSent, received - lastReceived);
			stat.load();
		}
		// The base moves on every usable reading, including one where a counter dropped, so later
		// differences are measured from the lower counts.
		lastSent = sent;
		lastReceived = received;
	}
}
