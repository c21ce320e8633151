/*
 * Closes the patrol panel, clears the enabled flag on every shared patrol item and redraws the
 * list, so a cancelled selection leaves nothing chosen when the panel opens again.
 */
package com.syrovan.client;

import android.view.View;

import com.syrovan.home.PatrolFragment;
import com.syrovan.webservice.ConfigInfo;

import java.util.Iterator;

final class PlayPatrolCancelClickListener implements View.OnClickListener {
    final PlayActivity activity;

    PlayPatrolCancelClickListener(PlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.patrolManageLayout.setVisibility(View.GONE);
        Iterator iterator = PatrolFragment.getPatrolItems().iterator();
        while (iterator.hasNext()) {
            ((ConfigInfo) iterator.next()).enabled = false;
        }
        activity.patrolAdapter.notifyDataSetChanged();
    }
}
