/*
 * Receives TrafficStat load results for the older login screen. It writes one debug line per
 * result under the LoginActivity tag, with the what code and the string form of the stats.
 */
package com.syrovan.client;

import android.util.Log;

import com.syrovan.trafficstat.TrafficStat;
import com.syrovan.trafficstat.TrafficStats;

/**
 * The older login screen's traffic listener: it only logs the totals it hears.
 */
final class TrafficCallback implements TrafficStat.Listener {
    final LoginActivity activity;

    TrafficCallback(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoaded(int what, TrafficStats stats) {
        Log.d("LoginActivity", "traffic " + what + ": " + stats);
    }
}
