/*
 * Shows one snapshot image full screen, taking its address from the "url" extra of the starting
 * intent. The shared image loader of YunApplication fetches the image asynchronously into the
 * ImageView. The only interaction is a tap on the image, which closes the screen.
 */
package com.syrovan.home;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.syrovan.app.YunApplication;
import com.syrovan.client.yun.R;
import com.syrovan.utility.HMActivity;

/**
 * Full-screen view of an alarm snapshot (extra "url"), loaded with the app's image loader; a tap
 * closes it.
 */
public class ImagePagerActivity extends HMActivity implements View.OnClickListener {

    /**
     * Left empty because every view is set up in onCreate.
     */
    @Override
    public final void initViews() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.image_pager_activity);
        ImageView image = (ImageView) findViewById(R.id.iv_snapshot);
        image.setOnClickListener(this);
        // If the URI is null or empty, or the load fails, the loader shows the list_video_picture
        // placeholder instead. EXACTLY scales the decoded bitmap to the view's size. Caching in
        // memory and on disk lets reopening the same URL skip the download.
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.drawable.list_video_picture)
                .showImageOnFail(R.drawable.list_video_picture)
                .imageScaleType(ImageScaleType.EXACTLY)
                .cacheInMemory(true)
                .cacheOnDisk(true).build();
        // A missing "url" extra yields null, which falls under showImageForEmptyUri.
        YunApplication.imageLoader.displayImage(getIntent().getStringExtra("url"), image, options);
    }

    @Override
    public void onClick(View view) {
        finish();
    }
}
