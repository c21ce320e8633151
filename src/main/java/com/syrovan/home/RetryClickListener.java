package com.syrovan.home;

import android.view.View;

/**
 * Shows AlarmMsgFragment's progress view, then runs RetryTask on a new thread.
 */
final class RetryClickListener implements android.view.View.OnClickListener
{
    final AlarmMsgFragment fragment;

    RetryClickListener(AlarmMsgFragment alarmmsgfragment)
    {
        fragment = alarmmsgfragment;
    }

    @Override
    public final void onClick(View view)
    {
        fragment.progressView.setVisibility(View.VISIBLE);
        (new Thread(new RetryTask(this))).start();
    }
}
