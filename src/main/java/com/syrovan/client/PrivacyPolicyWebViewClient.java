/*
 * Redirects the WebView to the activity's error page when loading fails with a connect,
 * host-lookup or timeout error, and otherwise keeps the default WebView behaviour.
 */
package com.syrovan.client;

import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

final class PrivacyPolicyWebViewClient extends WebViewClient {
    final PrivacyPolicyActivity activity;

    PrivacyPolicyWebViewClient(PrivacyPolicyActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
    }

    @Override
    public final void onPageStarted(WebView view, String url, android.graphics.Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
    }

    @Override
    public final void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
        // Any other error code gets only the superclass handling and stays on the failed page.
        if (errorCode == WebViewClient.ERROR_CONNECT || errorCode == WebViewClient.ERROR_HOST_LOOKUP ||
                errorCode == WebViewClient.ERROR_TIMEOUT) {
            view.loadUrl(activity.errorPageUrl);
        }
    }

    /**
     * Returning false lets this WebView load the link itself. Every navigation also resets the
     * cache mode to LOAD_DEFAULT.
     */
    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, String url) {
        view.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        return false;
    }
}
