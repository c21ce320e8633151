/*
 * Fallback that loadRecords posts 20 seconds ahead, so the spinner disappears even if loading
 * never reports back.
 */
package com.syrovan.home;

import android.view.View;

final class HideLoadingTask implements Runnable{
    final PatrolFragment fragment;

    HideLoadingTask(PatrolFragment patrolfragment)
    {
        fragment = patrolfragment;
    }

    @Override
    public final void run()
    {
        fragment.loadingView.setVisibility(View.GONE);
    }
}
