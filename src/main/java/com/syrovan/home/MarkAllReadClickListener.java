/*
 * Shows the fragment's progress view and starts MarkAllReadTask on a new thread;
 * MarkAllReadUiUpdater hides the progress view when that work finishes.
 */
package com.syrovan.home;

import android.view.View;

final class MarkAllReadClickListener implements View.OnClickListener {

    final MessageFragment fragment;

    /**
     * 标明已读按键监听器，网络请求在单独的线程中执行
     */
    MarkAllReadClickListener(MessageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        fragment.progressView.setVisibility(View.VISIBLE);
        new Thread(new MarkAllReadTask(this)).start();
    }
}
