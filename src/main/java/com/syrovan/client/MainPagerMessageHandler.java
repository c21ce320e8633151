/*
 * When message 1 arrives, moves the banner pager to activity.currentPage without animation;
 * BannerAutoScrollThread sends message 1 after each increment. Other codes are ignored.
 */
package com.syrovan.client;

import android.os.Handler;
import android.os.Message;

/**
 * Viewpager处理
 * 
 */
final class MainPagerMessageHandler extends Handler {
    final NewMainActivity activity;

    MainPagerMessageHandler(NewMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 1) {
            activity.adPager.setCurrentItem(activity.currentPage, false);
        }
    }
}
