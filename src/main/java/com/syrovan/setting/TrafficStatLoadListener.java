/*
 * Carries TrafficStat's load callback over to uiHandler: what becomes the message code and stats
 * its obj. uiHandler therefore handles the totals on its own thread, whatever thread onLoaded runs
 * on.
 */
package com.syrovan.setting;

import com.syrovan.trafficstat.TrafficStat;
import com.syrovan.trafficstat.TrafficStats;

/**
 * Hands the loaded traffic totals (100 day, 101 week, 102 month) to the statistics screen's
 * uiHandler.
 */
final class TrafficStatLoadListener implements TrafficStat.Listener
{
	final TrafficStatActivity activity;

	TrafficStatLoadListener(TrafficStatActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void onLoaded(int what, TrafficStats stats)
	{
		activity.uiHandler.obtainMessage(what, stats).sendToTarget();
	}
}
