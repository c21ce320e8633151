/*
 * Sets the static instance and the image loader once at start, so other code can reach both
 * without a context. Both stay null until onCreate has run.
 */
package com.syrovan.app;

import android.app.Application;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * The application: one context for the whole app and the image loader the alarm lists use.
 */
public class YunApplication extends Application {

    public static YunApplication instance;

    public static ImageLoader imageLoader;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        imageLoader = ImageLoader.getInstance();
        // The guard skips init on a loader singleton that is already set up.
        if (!imageLoader.isInited()) {
            imageLoader.init(ImageLoaderConfiguration.createDefault(this));
        }
    }
}
