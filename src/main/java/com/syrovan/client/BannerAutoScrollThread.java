package com.syrovan.client;

import android.os.SystemClock;

final class BannerAutoScrollThread extends Thread {
    final NewMainActivity activity;

    BannerAutoScrollThread(NewMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        super.run();
        // Loops forever every 3 s; currentPage is increased off the UI thread, then message 1 is
        // sent.
        while (true) {
            // 睡眠
            SystemClock.sleep(3000);
            activity.currentPage += 1;
            activity.handler.sendEmptyMessage(1);
        }
    }
}
