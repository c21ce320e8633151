/*
 * Finishes a LoadStatsTask on the main thread by applying its result to VcaActivity's views.
 */
package com.syrovan.home;

import android.view.View;

import com.syrovan.webservice.PageInfo;

import java.util.List;

/**
 * Posted to the main thread after the in/out counts load; it hides the spinner and redraws the
 * chart (a null result keeps the counts already shown).
 */
final class ShowStatsTask implements Runnable {
    /**
     * Kept to reach the VcaActivity through the task's activity field.
     */
    final LoadStatsTask task;
    final List<PageInfo> result;

    ShowStatsTask(LoadStatsTask loadStatsTask, List<PageInfo> list) {
        task = loadStatsTask;
        result = list;
    }

    @Override
    public final void run() {
        // The spinner is hidden even when the load failed and result is null.
        task.activity.loadingView.setVisibility(View.GONE);
        task.activity.showStats(result);
    }
}
