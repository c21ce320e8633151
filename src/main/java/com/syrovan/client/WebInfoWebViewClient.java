/*
 * Hides the progress bar when a page finishes, shows a load-failure toast on any error, and loads
 * each followed link in this same WebView.
 */
package com.syrovan.client;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.syrovan.custom.MessageUtil;

final class WebInfoWebViewClient extends WebViewClient {
    final WebInformationActivity activity;

    WebInfoWebViewClient(WebInformationActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onPageFinished(WebView view, String url) {
        activity.progressBar.setVisibility(View.GONE);
    }

    @Override
    public final void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        MessageUtil.showToast(activity.getApplicationContext(), "加载失败");
    }

    /**
     * Loading the URL here and returning true means this client handles every link itself, so
     * links are not passed to another app.
     */
    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, String url) {
        view.loadUrl(url);
        return true;
    }
}
