package com.syrovan.client;

final class BannerAutoScrollThread extends Thread {
    final NewMainActivity activity;

    BannerAutoScrollThread(NewMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        super.run();
        // Loops every 3 s until the screen finishes or is destroyed; currentPage is increased off the UI thread,
        // then message 1 is sent.
        while (!activity.isFinishing() && !activity.isDestroyed()) {
            // 睡眠
            try {
                Thread.sleep(3000);
            } catch (InterruptedException e) {
                return;
            }
            activity.currentPage += 1;
            activity.handler.sendEmptyMessage(1);
        }
    }
}
