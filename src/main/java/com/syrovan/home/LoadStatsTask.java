/*
 * Fetches the people-in and people-out counts for VcaActivity off the main thread, then hands the
 * result to ShowStatsTask on the main thread.
 */
package com.syrovan.home;

import com.syrovan.webservice.DeviceService;
import com.syrovan.webservice.PageInfo;

import java.util.List;

/**
 * Worker thread: queries the people in/out counts per day for the activity's range and device,
 * then shows them on the main thread.
 */
final class LoadStatsTask implements Runnable {
    final VcaActivity activity;

    LoadStatsTask(VcaActivity vcaActivity) {
        activity = vcaActivity;
    }

    @Override
    public final void run() {
        // A blocking web query. It reads the activity's startTime, endTime and selectedSn as they
        // are when run starts.
        List<PageInfo> result = DeviceService.queryPeopleCounts(activity.startTime, activity.endTime, activity.selectedSn);
        // View work has to run on the main thread, so the list, possibly null, is passed to
        // ShowStatsTask there.
        activity.runOnUiThread(new ShowStatsTask(this, result));
    }
}
