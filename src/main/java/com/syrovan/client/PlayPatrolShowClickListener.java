/*
 * Opens the patrol panel only while it is hidden. It also hides the device name and starts with
 * every patrol item cleared. A click while the panel is already visible does nothing, so a
 * selection in progress is kept.
 */
package com.syrovan.client;

import android.view.View;

import com.syrovan.home.PatrolFragment;
import com.syrovan.webservice.ConfigInfo;

import java.util.Iterator;

final class PlayPatrolShowClickListener implements View.OnClickListener {
    final PlayActivity activity;

    PlayPatrolShowClickListener(PlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        if (activity.patrolManageLayout.getVisibility() == View.GONE) {
            activity.patrolManageLayout.setVisibility(View.VISIBLE);
            activity.deviceNameText.setVisibility(View.GONE);
            Iterator iterator = PatrolFragment.getPatrolItems().iterator();
            while (iterator.hasNext()) {
                ((ConfigInfo) iterator.next()).enabled = false;
            }
            activity.patrolAdapter.notifyDataSetChanged();
        }
    }
}
