/*
 * Maps the list's two pull gestures onto PatrolListActivity.loadPatrolList: pulling up passes
 * false and pulling down passes true.
 */
package com.syrovan.home;

import android.text.format.DateUtils;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.syrovan.app.YunApplication;
import com.syrovan.client.yun.R;

final class PatrolListRefreshListener implements
        PullToRefreshBase.OnRefreshListener2<ListView> {
    final PatrolListActivity activity;

    PatrolListRefreshListener(PatrolListActivity patrollistactivity) {
        activity = patrollistactivity;
    }

    @Override
    public final void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        activity.loadPatrolList(false);
    }

    @Override
    public final void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        activity.loadPatrolList(true);
        // The last-updated label is set when the pull starts, not when loading ends. It shows the
        // resource text followed by the abbreviated current date and time.
        String updateTime = DateUtils.formatDateTime(YunApplication.instance,
                System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
        refreshView.getLoadingLayoutProxy().setLastUpdatedLabel((new StringBuilder(String.valueOf(activity
                .getString(R.string.pull_to_refresh_last_update_time)))).append(updateTime)
                .toString());
    }
}
