/*
 * Only onPageSelected does anything: it passes the new index to LoginActivity.showAd. Scroll
 * progress and state changes are ignored. It fires both for swipes and for the turns AdRotateTask
 * makes.
 */
package com.syrovan.client;

import android.support.v4.view.ViewPager;

/**
 * Shows the text and dot of the ad page in view on the older login screen.
 */
final class LoginAdPageChangeListener implements ViewPager.OnPageChangeListener {
    final LoginActivity activity;

    LoginAdPageChangeListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageSelected(int position) {
        LoginActivity.showAd(activity, position);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
