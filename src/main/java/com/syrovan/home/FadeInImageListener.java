/*
 * Fades in alarm pictures with a 500 ms animation only the first time each URI finishes loading.
 * Later loads of the same URI appear at once.
 */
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
 * The URL list is static and synchronized, so it is shared by every listener instance and every
 * loader callback thread.
 */
final class FadeInImageListener extends SimpleImageLoadingListener { private static final List loadedUrls = Collections.synchronizedList(new LinkedList());

  @Override
  public final void onLoadingComplete(String imageUri, View view, Bitmap loadedImage)
  {
    // Failed loads deliver no bitmap and are not recorded, so a later successful load of that URI
    // still fades.
    if (loadedImage != null)
    {
      ImageView imageView = (ImageView)view;
      boolean firstDisplay = loadedUrls.contains(imageUri) ^ true;
      if (firstDisplay)
      {
        FadeInBitmapDisplayer.animate(imageView, 500);
        loadedUrls.add(imageUri);
      }
    }
  }
}
