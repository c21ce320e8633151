/*
 * Singleton that owns a cached thread pool for any background task, plus the one
 * TrafficStatsLoader. TrafficMonitor adds traffic to the loader and then calls load. If a listener
 * is set, load reads the three totals on a pool thread and hands them over in the order day, week,
 * month.
 */
package com.syrovan.trafficstat;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The app's worker pool, and the traffic figures the statistics screen shows: a listener is given
 * today's (100), this week's (101) and this month's (102) totals on a pool thread, when it is set
 * with setLoadListener and again each time TrafficMonitor records more traffic.
 */
public final class TrafficStat
{
	/** Hears the loaded totals; what is 100 day, 101 week, 102 month. */
	public interface Listener
	{
		void onLoaded(int what, TrafficStats stats);
	}

	private static TrafficStat instance = null;

	/**
	 * A cached pool creates threads as needed and reuses idle ones, so tasks never wait in a queue
	 * behind each other.
	 */
	private final ExecutorService pool = Executors.newCachedThreadPool();

	final TrafficStatsLoader loader = new TrafficStatsLoader();

	private volatile Listener listener = null;

	private TrafficStat()
	{
	}

	public static synchronized TrafficStat getInstance()
	{
		if (instance == null)
		{
			instance = new TrafficStat();
		}
		return instance;
	}

	/** Runs a task on a pool thread. */
	public void execute(Runnable task)
	{
		pool.execute(task);
	}

	/** Runs a task on a pool thread (the login screens start the upgrade check with it). */
	public void start(Runnable task)
	{
		execute(task);
	}

	/** The listener told of each new recording; null stops it. */
	public void setListener(Listener listener)
	{
		this.listener = listener;
	}

	/** Sets the listener and loads the totals for it now. */
	public void setLoadListener(Listener listener)
	{
		setListener(listener);
		load();
	}

	/** Loads the day, week and month totals for the listener, if any, on a pool thread. */
	void load()
	{
		// Read once into a local so that a setListener(null) during the run can't lead to a call
		// on null. The captured listener still receives all three totals, even if it has been
		// replaced meanwhile.
		final Listener target = listener;
		if (target == null)
		{
			return;
		}
		execute(new Runnable()
		{
			@Override
			public void run()
			{
				// Called on a pool thread, not the main thread. Two loads can overlap and deliver
				// their totals interleaved.
				target.onLoaded(100, loader.loadDay());
				target.onLoaded(101, loader.loadWeek());
				target.onLoaded(102, loader.loadMonth());
			}
		});
	}

	/** Forgets all recorded traffic. */
	public void clear()
	{
		loader.clear();
	}
}
