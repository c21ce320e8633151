package com.syrovan.home;

import android.view.View;

/**
 * Run on the main thread after records load; it hides the spinner and redraws the list.
 */
final class UpdateListTask implements Runnable
{
    final LoadRecordsTask task;

    UpdateListTask(LoadRecordsTask loadRecordsTask)
    {
        task = loadRecordsTask;
    }

    @Override
    public final void run()
    {
        task.fragment.loadingView.setVisibility(View.GONE);
        task.fragment.recordAdapter.notifyDataSetChanged();
    }
}
