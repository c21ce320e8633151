/*
 * Fires on the Timer's thread and posts the page turn to the UI thread, because the pager may only
 * be changed there.
 */
package com.syrovan.client;

import java.util.TimerTask;

/**
 * Turns the older login screen's ads to the next page, on the UI thread.
 */
final class AdRotateTask extends TimerTask {
    final LoginActivity activity;

    AdRotateTask(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                int count = activity.adPager.getAdapter().getCount();
                // Wraps past the last page: with 3 pages, item 2 goes to (2+1)%3 = 0.
                activity.adPager.setCurrentItem((activity.adPager.getCurrentItem() + 1) % count);
            }
        });
    }
}
