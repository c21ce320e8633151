/*
 * Checks WebInformationActivity's web view using Robolectric's WebView shadow. The first test
 * reads the URL loaded at start. It then calls the chrome client's progress callback and the web
 * client's error callback directly, and checks the progress bar and the failure toast. The second
 * test lets the WebView report that it can go back, clicks the toolbar back button, and counts the
 * goBack calls.
 */
package com.syrovan.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.webkit.WebView;

import com.syrovan.client.yun.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class WebInformationActivityTest {

    @Test
    public void thePageLoadsWithItsProgressAndAnErrorIsToasted() {
        WebInformationActivity a = Robolectric.buildActivity(WebInformationActivity.class).setup().get();
        WebView web = (WebView) a.findViewById(R.id.web_view);
        assertEquals("http://www.vendor.example", shadowOf(web).getLastLoadedUrl());
        // At 40 the bar is visible with progress 40; at 100 it is hidden.
        shadowOf(web).getWebChromeClient().onProgressChanged(web, 40);
        assertEquals(View.VISIBLE, a.progressBar.getVisibility());
        assertEquals(40, a.progressBar.getProgress());
        shadowOf(web).getWebChromeClient().onProgressChanged(web, 100);
        assertEquals(View.GONE, a.progressBar.getVisibility());
        // The error comes through the older callback that takes the code, description and URL; -2
        // is WebViewClient.ERROR_HOST_LOOKUP.
        shadowOf(web).getWebViewClient().onReceivedError(web, -2, "host lookup", "http://www.vendor.example");
        assertEquals("加载失败", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void toolbarBackKeepsJavaScriptOn() {
        WebInformationActivity a = Robolectric.buildActivity(WebInformationActivity.class).setup().get();
        WebView web = (WebView) a.findViewById(R.id.web_view);
        // Without this the shadow reports that it cannot go back, and the back click would not
        // reach goBack.
        shadowOf(web).setCanGoBack(true);
        a.findViewById(R.id.iv_back).performClick();
        assertEquals(1, shadowOf(web).getGoBackInvocations());
        assertTrue(web.getSettings().getJavaScriptEnabled());
    }
}
