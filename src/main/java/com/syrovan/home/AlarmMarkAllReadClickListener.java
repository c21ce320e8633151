/*
 * Passes itself to the task, which reaches the fragment through its fragment field.
 */
package com.syrovan.home;

import android.view.View;

/**
 * Shows AlarmMsgFragment's progress view, then runs AlarmMarkAllReadTask on a new thread.
 */
final class AlarmMarkAllReadClickListener implements android.view.View.OnClickListener
{
    final AlarmMsgFragment fragment;

    AlarmMarkAllReadClickListener(AlarmMsgFragment alarmmsgfragment)
    {
        fragment = alarmmsgfragment;
    }

    @Override
    public final void onClick(View view)
    {
        // The progress view is shown on the main thread before the work starts, and
        // AlarmMarkAllReadTask hides it again when done.
        fragment.progressView.setVisibility(View.VISIBLE);
        (new Thread(new AlarmMarkAllReadTask(this))).start();
    }
}
