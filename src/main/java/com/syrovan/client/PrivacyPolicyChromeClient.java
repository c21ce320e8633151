/*
 * Sends the WebView to the activity's error page when the page title reports a failure. Progress
 * updates are ignored.
 */
package com.syrovan.client;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

final class PrivacyPolicyChromeClient extends WebChromeClient {
    final PrivacyPolicyActivity activity;

    PrivacyPolicyChromeClient(PrivacyPolicyActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onProgressChanged(WebView view, int newProgress) {
    }

    @Override
    public final void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
        // This is a plain substring test, so any title containing 404, 500 or Error triggers the
        // redirect.
        if (title.contains("404") || title.contains("500") || title.contains("Error")) {
            view.loadUrl(activity.errorPageUrl);
        }
    }
}
