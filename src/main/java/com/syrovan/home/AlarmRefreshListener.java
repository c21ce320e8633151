package com.syrovan.home;

import android.text.format.DateUtils;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.n;
import com.syrovan.app.YunApplication;
import com.syrovan.client.yun.R;

/**
 * AlarmMsgFragment's pull listener (as AlarmMessageRefreshListener is MessageFragment's alarm list one):
 * pull-up loads the next page, pull-down reloads the first and stamps the last-update time.
 */
final class AlarmRefreshListener implements n {

    final AlarmMsgFragment fragment;

    AlarmRefreshListener(AlarmMsgFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void a() {
        fragment.requestAlarms(false);
    }

    @Override
    public final void a(PullToRefreshBase refreshView) {
        fragment.requestAlarms(true);

        String updateTime = DateUtils.formatDateTime(YunApplication.instance,
                System.currentTimeMillis(),
                DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE
                        | DateUtils.FORMAT_ABBREV_ALL);

        refreshView.h().a(fragment.getString(R.string.pull_to_refresh_last_update_time) + updateTime);
    }
}
