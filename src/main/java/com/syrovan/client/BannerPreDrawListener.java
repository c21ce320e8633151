/*
 * Sizes the banner once, just before its first draw. It unregisters itself, then sets the height
 * to half the measured width, and returns true so the draw goes ahead.
 */
package com.syrovan.client;

import android.view.ViewGroup;
import android.view.ViewTreeObserver;

final class BannerPreDrawListener implements ViewTreeObserver.OnPreDrawListener {
    final NewMainActivity activity;

    BannerPreDrawListener(NewMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onPreDraw() {
        // 移除Drawlistener
        activity.adLayout.getViewTreeObserver().removeOnPreDrawListener(this);
        ViewGroup.LayoutParams pa = activity.adLayout.getLayoutParams();
        // 广告条为2:1
        pa.height = (int) (activity.adLayout.getWidth() / 2);
        activity.adLayout.setLayoutParams(pa);
        return true;
    }
}
