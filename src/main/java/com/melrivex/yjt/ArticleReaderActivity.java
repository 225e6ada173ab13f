/*
 * Shows one article in a WebView and lets the user toggle it as a favorite. The article id comes
 * from the launching intent. When the id is present, the page is loaded and the favorite state is
 * fetched. The favorite button's click handler is attached only when that fetch's completion
 * runnable runs. Both the toolbar back button and the back key walk the WebView's history before
 * finishing, and onDestroy detaches and destroys the WebView.
 */
package com.melrivex.yjt;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;

import com.melrivex.yjt.api.FavoriteApi;
import com.melrivex.yjt.base.BaseActivity;
import com.melrivex.yjt.callback.JsonCallback;
import com.melrivex.yjt.util.FavoriteUtils;
import com.melrivex.yjt.util.IntentUtils;
import com.melrivex.yjt.util.StringUtils;
import com.melrivex.yjt.util.ToastUtils;
import com.melrivex.yjt.util.UserAccount;

import org.json.JSONObject;

public class ArticleReaderActivity extends BaseActivity {
	private String articleId;

	private ViewGroup rootLayout;
	private WebView webView;
	private ImageButton backButton;
	private ImageButton favoriteButton;

	/**
	 * Steps back one page while WebView history exists; only on the first page does it close the
	 * activity.
	 */
	private void goBackThroughHistory() {
		if (webView.canGoBack()) {
			webView.goBack();
		} else {
			IntentUtils.finishActivity(this);
		}
	}

	@Override
	public void goBack() {
		goBackThroughHistory();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initLayout(R.layout.activity_news_reader, R.id.toolbar);

		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			// Read only when extras exist; without them articleId stays null and nothing is loaded
			// below.
			articleId = getIntent().getStringExtra("id");
		}
		rootLayout = (ViewGroup) findViewById(R.id.root_layout);
		webView = (WebView) findViewById(R.id.content_wv);

		final WebChromeClient mWebChromeListener = new WebChromeClient() {
			private View customView;
			private WebChromeClient.CustomViewCallback customViewCallback;

			@Override
			public void onShowCustomView(View view, WebChromeClient.CustomViewCallback callback) {
				// 全屏播放视频
				if (customViewCallback != null) {
					// A show request that arrives while a callback is still held only notifies
					// that callback and returns, without adding the new view.
					customViewCallback.onCustomViewHidden();
					customViewCallback = null;
					return;
				}
				// The player view is layered onto the root layout, and both it and its callback
				// are kept so onHideCustomView can undo this.
				rootLayout.addView(view);
				customView = view;
				customViewCallback = callback;
			}

			@Override
			public void onHideCustomView() {
				// The stored callback is told first, then the view is taken out of the root layout
				// and both references are cleared.
				if (customView != null) {
					if (customViewCallback != null) {
						customViewCallback.onCustomViewHidden();
						customViewCallback = null;
					}
					rootLayout.removeView(customView);
					customView = null;
				}
			}
		};
		WebSettings ws = webView.getSettings();
		ws.setJavaScriptEnabled(true);
		ws.setUseWideViewPort(true);
		ws.setAllowFileAccess(false);
		ws.setSupportZoom(true);
		ws.setLoadWithOverviewMode(true);
		// Pages are always fetched from the network, never served from the WebView cache.
		ws.setCacheMode(WebSettings.LOAD_NO_CACHE);
		ws.setBlockNetworkImage(false);
		// setMixedContentMode exists only from API 21, hence the version check.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			ws.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
		}
		webView.setWebChromeClient(mWebChromeListener);
		WebViewClient webViewClient = new WebViewClient() {

			// Every link loads in this same WebView, so navigation builds the history that goBackThroughHistory
			// walks.
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				webView.loadUrl(url);
				return true;
			}

		};
		webView.setWebViewClient(webViewClient);

		backButton = (ImageButton) findViewById(R.id.actionbar_left_btn);
		favoriteButton = (ImageButton) findViewById(R.id.actionbar_right_btn);
		// Starts as the empty-star icon; FavoriteUtils.setFavoriteIcon switches it after a toggle.
		favoriteButton.setImageResource(R.mipmap.star_empty_dark_gray);

		backButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				goBackThroughHistory();
			}
		});

		if (!StringUtils.isEmpty(articleId)) {
			webView.loadUrl("http://articles.example/ServiceSee/Index?id=" + articleId);
			// The leading 2 is passed again as the first argument of addFavorite, so the lookup
			// and the toggle use the same value.
			FavoriteUtils.requestFavorite(2, articleId, favoriteButton,
					new Runnable() {
						@Override
						public void run() {
							favoriteButton.setOnClickListener(new OnClickListener() {
								@Override
								public void onClick(View v) {
									if (UserAccount.isLoggedIn()) {
										// The button's tag carries the current favorite status as
										// an Integer; with no tag set, the tap does nothing.
										Integer status = (Integer) favoriteButton.getTag();
										if (status != null && !StringUtils.isEmpty(articleId)) {
											FavoriteApi.addFavorite(2, articleId,
													"", status, new JsonCallback() {
														@Override
														public void onFailure(String errMsg) {
														}

														@Override
														public void onSuccess(JSONObject response) {
															if (response.optInt("status") == 200) {
																// The reply's data value drives both the icon and
																// the toast: 0 shows the add-success message, and
																// any other value shows the remove-success one.
																int temp = response.optInt("data");
																FavoriteUtils.setFavoriteIcon(favoriteButton, temp);
																ToastUtils.showToast(temp == 0
																		? R.string.kjrh_my_add_favorite_success_title
																		: R.string.kjrh_my_remove_favorite_success_title);
															}
														}
													});
										}
									} else {
										// Signed-out users are sent to the login screen instead of
										// toggling.
										Intent intent = new Intent(ArticleReaderActivity.this, LoginActivity.class);
										IntentUtils.startActivityWithAnim(ArticleReaderActivity.this, intent);
									}
								}
							});
						}
					});
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (webView != null) {
			// The WebView is detached from its parent before loading is stopped and it is
			// destroyed.
			ViewParent parent = webView.getParent();
			if (parent != null) {
				((ViewGroup) parent).removeView(webView);
			}
			webView.stopLoading();
			webView.removeAllViews();
			webView.destroy();
		}
	}
}
