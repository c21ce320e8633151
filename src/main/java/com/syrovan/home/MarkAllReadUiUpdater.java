/*
 * Runs through the fragment's handler after a mark-all request, hiding the progress view and
 * redrawing the alarm list from the updated remarks.
 */
package com.syrovan.home;

import android.view.View;

final class MarkAllReadUiUpdater implements Runnable {

    final MarkAllReadTask task;

    MarkAllReadUiUpdater(MarkAllReadTask readTask) {
        task = readTask;
    }

    @Override
    public final void run() {
        task.listener.fragment.progressView.setVisibility(View.GONE);
        task.listener.fragment.alarmAdapter.notifyDataSetChanged();
    }
}
