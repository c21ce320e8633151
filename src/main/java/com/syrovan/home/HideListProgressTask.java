/*
 * Hides the list-progress view of PatrolListActivity; it touches a view, so it must run on the
 * main thread.
 */
package com.syrovan.home;

import android.view.View;

import com.syrovan.client.yun.R;

final class HideListProgressTask implements Runnable {
    final PatrolListActivity activity;

    HideListProgressTask(PatrolListActivity patrollistactivity) {
        activity = patrollistactivity;
    }

    @Override
    public final void run() {
        activity.findViewById(R.id.list_progress).setVisibility(View.GONE);
    }
}
