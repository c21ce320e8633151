/*
 * Applies the result of a patrol save after PatrolSaveRunnable posts it to the activity's message
 * handler. It always hides the loading views and re-enables tv_confirm. On success it also clears
 * every item's enabled flag, redraws the list, hides the patrol panel and sets
 * PatrolFragment.needReloadOnResume. On failure it only shows a message.
 */
package com.syrovan.client;

import android.view.View;

import com.syrovan.client.yun.R;
import com.syrovan.home.PatrolFragment;
import com.syrovan.webservice.ConfigInfo;

import java.util.Iterator;

final class PatrolSaveResultRunnable implements Runnable {
    final PatrolSaveRunnable parent;
    final boolean success;

    PatrolSaveResultRunnable(PatrolSaveRunnable parent, boolean success) {
        this.parent = parent;
        this.success = success;
    }

    @Override
    public final void run() {
        parent.handler.activity.loadingProgress.setVisibility(View.GONE);
        parent.handler.activity.loadingText.setVisibility(View.GONE);
        // PlaySaveRecordClickListener disabled this button when the save began, so it must be
        // re-enabled on both outcomes.
        parent.handler.activity.findViewById(R.id.tv_confirm).setEnabled(true);
        if (success) {
            // 保存成功，刷新巡店记录数据
            parent.handler.activity.promptHelper.showText(parent.handler.activity,  "保存巡店记录成功");
            Iterator iterator = PatrolFragment.getPatrolItems().iterator();
            while (iterator.hasNext()) {
                ((ConfigInfo) iterator.next()).enabled = false;
            }
            parent.handler.activity.patrolAdapter.notifyDataSetChanged();
            parent.handler.activity.patrolManageLayout.setVisibility(View.GONE);
            PatrolFragment.needReloadOnResume = true;
        } else {
            // 保存失败
            parent.handler.activity.promptHelper.showText(parent.handler.activity, "保存巡店记录失败");
        }
    }
}
