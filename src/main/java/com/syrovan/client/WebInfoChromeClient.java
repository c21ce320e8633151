/*
 * Drives the activity's progress bar from the WebView's load progress. The bar is shown and
 * updated below 100 and hidden at 100.
 */
package com.syrovan.client;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

final class WebInfoChromeClient extends WebChromeClient {
    final WebInformationActivity activity;

    WebInfoChromeClient(WebInformationActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onProgressChanged(WebView view, int newProgress) {
        if (newProgress == 100) {
            activity.progressBar.setVisibility(View.GONE);
        } else {
            // Visibility is set only when it changes, so repeated progress events just update the
            // value.
            if (activity.progressBar.getVisibility() != View.VISIBLE) {
                activity.progressBar.setVisibility(View.VISIBLE);
            }
            activity.progressBar.setProgress(newProgress);
        }
    }
}
