/*
 * Both callbacks only start a request through requestAlarms. The result arrives later, so the
 * label shows when the pull happened, not when the data arrived.
 */
package com.syrovan.home;

import android.text.format.DateUtils;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.syrovan.app.YunApplication;
import com.syrovan.client.yun.R;

/**
 * AlarmMsgFragment's pull listener (as AlarmMessageRefreshListener is MessageFragment's alarm list one):
 * pull-up loads the next page, pull-down reloads the first and stamps the last-update time.
 */
final class AlarmRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {

    final AlarmMsgFragment fragment;

    AlarmRefreshListener(AlarmMsgFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // false asks AlarmRequestTask for the page after alarmPage.
        fragment.requestAlarms(false);
    }

    @Override
    public final void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // true restarts at page 1.
        fragment.requestAlarms(true);

        String updateTime = DateUtils.formatDateTime(YunApplication.instance,
                System.currentTimeMillis(),
                DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE
                        | DateUtils.FORMAT_ABBREV_ALL);

        refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(fragment.getString(R.string.pull_to_refresh_last_update_time) + updateTime);
    }
}
