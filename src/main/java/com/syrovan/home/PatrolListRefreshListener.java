package com.syrovan.home;

import android.text.format.DateUtils;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.syrovan.app.YunApplication;
import com.syrovan.client.yun.R;

/**
 * Pull-to-refresh callbacks for PatrolListActivity.
 */
final class PatrolListRefreshListener implements
        com.handmark.pulltorefresh.library.n {
    final PatrolListActivity activity;

    PatrolListRefreshListener(PatrolListActivity patrollistactivity) {
        activity = patrollistactivity;
    }

    @Override
    public final void a() {
        // Loads the next page and keeps the rows already shown.
        activity.loadPatrolList(false);
    }

    @Override
    public final void a(PullToRefreshBase pulltorefreshbase) {
        // Reloads from page one, then puts the refresh time after the "last update" label.
        activity.loadPatrolList(true);
        String s = DateUtils.formatDateTime(YunApplication.instance,
                System.currentTimeMillis(), 0x80011);
        pulltorefreshbase.h().a((new StringBuilder(String.valueOf(activity
                .getString(R.string.pull_to_refresh_last_update_time)))).append(s)
                .toString());
    }
}
