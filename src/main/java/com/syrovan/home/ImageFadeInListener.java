/*
 * Fades a loaded image in over 500 ms the first time its URI is displayed. It then records the URI
 * so that later loads of it show without animation.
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

final class ImageFadeInListener extends SimpleImageLoadingListener {

    /**
     * Static and synchronized, so the record is shared by all instances and loader threads for the
     * life of the process; entries are only added.
     */
    private static final List fadedUrls = Collections
            .synchronizedList(new LinkedList());

    ImageFadeInListener() {
    }

    @Override
    public final void onLoadingComplete(String imageUri, View view,
                                        Bitmap loadedImage) {
        // Null bitmaps are neither animated nor recorded, so a later successful load of that URI
        // still fades in.
        if (loadedImage != null) {
            ImageView imageView = (ImageView) view;
            boolean firstDisplay = !fadedUrls.contains(imageUri);
            if (firstDisplay) {
                FadeInBitmapDisplayer.animate(imageView, 500);
                fadedUrls.add(imageUri);
            }
        }
    }
}
