package com.syrovan.home;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

/**
 * The URL set is static and shared by every listener. No code here removes entries, so each URL
 * fades in only once per process.
 */
final class FadeInImageListener extends SimpleImageLoadingListener { private static final List loadedUrls = Collections.synchronizedList(new LinkedList());

  @Override
  public final void onLoadingComplete(String paramString, View paramView, Bitmap paramBitmap)
  {
    if (paramBitmap != null)
    {
      ImageView localImageView = (ImageView)paramView;
      // Each list call is synchronized on its own.
      boolean bool = loadedUrls.contains(paramString) ^ true;
      if (bool)
      {
        // The first completed load of a URL fades in over 500 ms. Later loads of the same URL
        // appear without animation.
        FadeInBitmapDisplayer.animate(localImageView, 500);
        loadedUrls.add(paramString);
      }
    }
  }
}
