/*
 * Keeps the looping banner's page index and dot indicator in step with the ViewPager.
 * onPageSelected maps the pager position to currentPage and selectedDot. onPageScrollStateChanged
 * then jumps to currentPage without animation once a swipe goes idle, and that jump is how the
 * ends wrap around.
 */
package com.syrovan.client;

import android.support.v4.view.ViewPager;
import android.widget.ImageView;

import com.syrovan.client.yun.R;

final class BannerPageChangeListener implements ViewPager.OnPageChangeListener {
    final NewMainActivity activity;

    BannerPageChangeListener(NewMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        switch (state) {
        case ViewPager.SCROLL_STATE_DRAGGING: // 1，正在被拖动
            break;
        case ViewPager.SCROLL_STATE_IDLE: // 0
            // 滑动完成，正常进行
            activity.adPager.setCurrentItem(activity.currentPage, false);
            break;
        case ViewPager.SCROLL_STATE_SETTLING: // 变成2，界面切换
            // 进入切换
            break;
        default:
            break;
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Positions 0 and adImages.length + 1 are the wrap ends. With 3 images, position 0 gives
        // currentPage 3 and dot 2. Position 4 gives currentPage 1 and dot 0. Position 2 gives
        // currentPage 2 and dot 1.
        if (position == 0) {
            activity.currentPage = activity.adImages.length;
            activity.selectedDot = activity.adImages.length - 1;
        } else if (position == activity.adImages.length + 1) {
            activity.currentPage = 1;
            activity.selectedDot = 0;
        } else {
            activity.currentPage = position;
            activity.selectedDot = position - 1;
        }

        ((ImageView) activity.dotViews.get(activity.lastSelectedDot))
        .setBackgroundResource(R.drawable.blue_dot);
        ((ImageView) activity.dotViews.get(activity.selectedDot))
        .setBackgroundResource(R.drawable.white_dot);

        // lastSelectedDot is kept, so the next selection can set it back to blue.
        activity.lastSelectedDot = activity.selectedDot;
    }
}
