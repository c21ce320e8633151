/*
 * Sets up a WebView for the policy page and passes loading to a runnable on the UI thread. The
 * back key steps back through the WebView history unless the error page is showing, and the
 * toolbar back arrow closes the screen.
 */
package com.syrovan.client;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.syrovan.client.yun.R;
import com.syrovan.utility.HMActivity;

/**
 * Shows the privacy policy in a WebView. The page is loaded by PrivacyPolicyLoadRunnable.
 */
public class PrivacyPolicyActivity extends HMActivity implements View.OnClickListener{

	WebView webView;
	/**
	 * Local asset page treated as the error page; while it is shown, the back key does not step
	 * back in history.
	 */
	String errorPageUrl = "file:///android_asset/errurl.html";
	
	@Override
	public final void initViews() {
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.id_iv_back:
				if (webView != null) {
					finish();
				}
				break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy_policy);

        webView = (WebView)findViewById(R.id.privacy_policy_webview);
        findViewById(R.id.id_iv_back).setOnClickListener(this);
        WebSettings webSettings = webView.getSettings();
        // A wide viewport with overview mode fits the page to the screen width, and JavaScript and
        // zoom are turned on.
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setSupportZoom(true);
        webView.setHorizontalScrollBarEnabled(false);
        webView.setVerticalScrollBarEnabled(false);
        webView.setWebViewClient(new PrivacyPolicyWebViewClient(this));
        webView.setWebChromeClient(new PrivacyPolicyChromeClient(this));
        
        // This runs on the main thread from onCreate, so the runnable executes at once instead of
        // being queued.
        runOnUiThread(new PrivacyPolicyLoadRunnable(this));
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		String errUrl = errorPageUrl;
		if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack() && !errUrl.equals(webView.getUrl())) {
			if (webView.canGoBack()) {
				// The cache mode is reset to LOAD_DEFAULT before going back, and the key press is
				// consumed.
				webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
				webView.goBack();// 返回前一个页面
				return true;
			} else {
				if (webView != null) {
					ViewGroup root = (ViewGroup) webView.getParent();
					if (root != null) {
						root.removeView(webView);
					}
					webView.destroy();
				}
				finish();
			}
		}
		return super.onKeyDown(keyCode, event);
	}
}
