/*
 * Sets up a WebView for the service policy and loads it through a runnable on the UI thread. The
 * hardware back key walks back through page history except when the error page is shown, and the
 * toolbar back arrow finishes the activity.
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
 * Shows the service policy in a WebView. The page is loaded by ServicePolicyLoadRunnable.
 */
public class ServicePolicyActivity extends HMActivity implements View.OnClickListener{

	WebView webView;
	/**
	 * Address of the bundled error page; when it is the current URL, the back key skips history
	 * and goes to default handling.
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
        setContentView(R.layout.activity_service_policy);

        webView = (WebView)findViewById(R.id.service_policy_webview);
        findViewById(R.id.id_iv_back).setOnClickListener(this);
        WebSettings webSettings = webView.getSettings();
        // These settings fit wide pages to the screen and allow JavaScript and zoom.
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setSupportZoom(true);
        webView.setHorizontalScrollBarEnabled(false);
        webView.setVerticalScrollBarEnabled(false);
        webView.setWebViewClient(new ServicePolicyWebViewClient(this));
        webView.setWebChromeClient(new ServicePolicyChromeClient(this));
        
        // Calling runOnUiThread from the main thread runs the loader immediately, before onCreate
        // returns.
        runOnUiThread(new ServicePolicyLoadRunnable(this));
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		String errUrl = errorPageUrl;
		// Back is consumed only when there is history and the error page is not showing; otherwise
		// super handles the key.
		if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack() && !errUrl.equals(webView.getUrl())) {
			if (webView.canGoBack()) {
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
