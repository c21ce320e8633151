/*
 * Shows a fixed web page in a WebView with a progress bar. The toolbar back arrow and the back key
 * both step back through history and finish the activity once none is left. The WebView follows
 * the activity's pause and resume. onDestroy detaches and destroys it and clears the field, which
 * the null checks in onClick, onPause and onResume depend on.
 */
package com.syrovan.client;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.syrovan.client.yun.R;

public class WebInformationActivity extends Activity implements View.OnClickListener{

	/**
	 * Package-visible and looked up in onCreate.
	 */
	ProgressBar progressBar;
	private WebView webView;
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.iv_back:
			if(webView != null){
				if (webView.canGoBack()) {
					// The toolbar back keeps JavaScript on, as the back key does.
					webView.getSettings().setJavaScriptEnabled(true);
					webView.goBack();
				} else {
					finish();
				}
			}else{
				finish();
			}
			break;
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.information_activity);
		
		webView = (WebView)findViewById(R.id.web_view);
		webView.loadUrl("http://www.vendor.example");
		progressBar = (ProgressBar)findViewById(R.id.news_progress_bar);
		
		findViewById(R.id.iv_back).setOnClickListener(this);
		WebSettings webSettings = webView.getSettings();
		webSettings.setUseWideViewPort(true);
		webSettings.setLoadWithOverviewMode(true);
		webSettings.setJavaScriptEnabled(true);
		webSettings.setSupportZoom(true);
		webView.setHorizontalScrollBarEnabled(false);
		webView.setVerticalScrollBarEnabled(false);			
		webView.setWebViewClient(new WebInfoWebViewClient(this));
		webView.setWebChromeClient(new WebInfoChromeClient(this));
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Child views are removed and the WebView is detached from its parent before clearHistory
		// and destroy.
		if (webView != null) {
			webView.removeAllViews();
			((ViewGroup) webView.getParent()).removeView(webView);
			webView.clearHistory();
			webView.destroy();
			webView = null;
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// When there is history the key is consumed; otherwise the activity finishes and super
		// still receives the key.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (webView.canGoBack()) {
				webView.goBack();
				return true;
			} else {
				finish();
			}
		}
		return super.onKeyDown(keyCode, event);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		if (webView != null) {
			// Forwarding onPause lets the WebView pause its processing while the activity is
			// paused.
			webView.onPause();
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		if (webView != null) {
			webView.onResume();
		}
	}
}
