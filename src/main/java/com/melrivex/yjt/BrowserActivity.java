/*
 * Opens the page named by the "url" extra in a WebView and keeps every followed link inside that
 * view. The toolbar's left button and goBack step back through the visited pages before closing
 * the screen. The WebView is stopped and destroyed when the activity is.
 */
package com.melrivex.yjt;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.melrivex.yjt.base.BaseActivity;
import com.melrivex.yjt.util.IntentUtils;
import com.melrivex.yjt.util.StringUtils;

/**
 * 内置浏览器: 在 WebView 中打开 extra "url" 指向的页面
 */
public class BrowserActivity extends BaseActivity {
	private WebView webView;

	/**
	 * Back walks the WebView history first and closes the page when there is none.
	 */
	@Override
	public void goBack() {
		if (webView.canGoBack()) {
			webView.goBack();
		} else {
			IntentUtils.finishActivity(this);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initLayout(R.layout.activity_news_reader, R.id.toolbar);
		// The right toolbar button has no use on this page, so it is hidden.
		getRightButton().setVisibility(View.GONE);
		findViewById(R.id.actionbar_left_btn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				goBack();
			}
		});
		webView = (WebView) findViewById(R.id.content_wv);
		WebSettings ws = webView.getSettings();
		// A wide viewport with overview mode opens pages laid out for wide screens zoomed out to
		// fit the screen.
		ws.setJavaScriptEnabled(true);
		ws.setUseWideViewPort(true);
		ws.setLoadWithOverviewMode(true);
		// Links open in this WebView, so back can walk them.
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				view.loadUrl(url);
				return true;
			}
		});
		String url = getIntent().getStringExtra("url");
		// With no url or an empty one, nothing is loaded and the WebView stays blank.
		if (!StringUtils.isEmpty(url)) {
			webView.loadUrl(url);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (webView != null) {
			webView.stopLoading();
			webView.destroy();
		}
	}
}
