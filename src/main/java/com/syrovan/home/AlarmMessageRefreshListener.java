/*
 * Attached to MessageFragment's pull-to-refresh alarm list. Pull-up and pull-down both call
 * loadAlarmMessages, whose flag chooses the page. Pull-down also writes the current date and time
 * into the header's last-update label.
 */
package com.syrovan.home;

import android.text.format.DateUtils;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.syrovan.app.YunApplication;
import com.syrovan.client.yun.R;

/**
 * Both callbacks load alarm messages, which does nothing without alarm rights.
 */
final class AlarmMessageRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {

    final MessageFragment fragment;

    AlarmMessageRefreshListener(MessageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // false requests the page after alarmPage.
        fragment.loadAlarmMessages(false);
    }

    @Override
    public final void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // true restarts from page 1; the time label updates even when no load starts.
        fragment.loadAlarmMessages(true);

        // Setting last update time for header loading layout
        String updateTime = DateUtils.formatDateTime(YunApplication.instance,
                System.currentTimeMillis(),
                DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE
                        | DateUtils.FORMAT_ABBREV_ALL);

        // The label is the prefix string followed by the abbreviated date and time, formatted
        // through the application context.
        refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(fragment.getString(R.string.pull_to_refresh_last_update_time) + updateTime);
    }
}
