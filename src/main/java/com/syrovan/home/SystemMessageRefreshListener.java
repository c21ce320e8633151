/*
 * Passes pull-to-refresh gestures from a ListView on to MessageFragment's system-message loader.
 * Pulling up asks for the next page. Pulling down restarts from page 1 and writes the current date
 * and time into the header's last-updated label. The listener holds no state beyond the fragment
 * it was built with.
 */
package com.syrovan.home;

import android.text.format.DateUtils;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.syrovan.app.YunApplication;
import com.syrovan.client.yun.R;

/**
 * Both callbacks load system messages; the second also stamps a last-update time.
 */
final class SystemMessageRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {

    final MessageFragment fragment;

    SystemMessageRefreshListener(MessageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // false requests the page after systemPage.
        fragment.loadSystemMessages(false);
    }

    @Override
    public final void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // true restarts from page 1.
        fragment.loadSystemMessages(true);

        // Setting last update time for header loading layout
        String updateTime = DateUtils.formatDateTime(YunApplication.instance,
                System.currentTimeMillis(),
                DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE
                        | DateUtils.FORMAT_ABBREV_ALL);

        // The label is the localized prefix string followed directly by the abbreviated date and
        // time, with no separator added here.
        refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(fragment.getString(R.string.pull_to_refresh_last_update_time) + updateTime);
    }
}
