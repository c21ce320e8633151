/*
 * Serves banner pages straight from a list of views. instantiateItem adds the view at that
 * position to the container and returns the same view as the key, so isViewFromObject can match by
 * identity. destroyItem removes the view again.
 */
package com.syrovan.client;

import android.app.Activity;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.List;

// 适配类
public final class BannerPagerAdapter extends PagerAdapter {
    final Activity activity;
    List views;

    public BannerPagerAdapter(Activity activity, List views) {
        this.activity = activity;
        this.views = views;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) views.get(position));
    }

    @Override
    public int getCount() {
        return views.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Each element must be an ImageView, or this cast throws.
        container.addView((ImageView) views.get(position));
        return views.get(position);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
