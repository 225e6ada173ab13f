/*
 * Shows one news article in a WebView and lets a logged-in user toggle it as a favorite from the
 * action bar star. onCreate wires the views, reads the article id and source path from the intent,
 * and fetches the article. On success, bindArticle hands the article JSON to a JavaScript bridge
 * and loads a bundled HTML page that renders it. The star gets its click handler only inside the
 * callback given to FavoriteUtils.requestFavorite, so it has no handler before that. onDestroy
 * detaches and destroys the WebView.
 */
package com.melrivex.yjt;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;

import com.melrivex.yjt.api.FavoriteApi;
import com.melrivex.yjt.api.NewsApi;
import com.melrivex.yjt.base.BaseActivity;
import com.melrivex.yjt.bean.NewsReaderJavascriptInterface;
import com.melrivex.yjt.callback.JsonCallback;
import com.melrivex.yjt.util.FavoriteUtils;
import com.melrivex.yjt.util.IntentUtils;
import com.melrivex.yjt.util.ToastUtils;
import com.melrivex.yjt.util.UserAccount;

import org.json.JSONObject;

/**
 * 新闻阅读
 */
public class NewsReaderActivity extends BaseActivity {
    private WebView contentWebView;
    private ImageButton leftButton, rightButton;
    /**
     * 新闻标题
     */
    private String title;

    /**
     * Endpoint path for fetching the article; a null extra falls back to YSYPTMobileNews/Get in
     * onCreate.
     */
    private String source;

    /**
     * 新闻ID
     */
    private long newsId;

    /**
     * JavaScriptObject
     */
    private NewsReaderJavascriptInterface jsInterface;

    /**
     * Does nothing if the view is missing or the reply had no data object. The title is kept for
     * the favorite request, and the JSON string is handed to the bridge before loadUrl so the
     * page's script can read it under the name a_obj.
     */
    private void bindArticle(JSONObject articleObj) {
        if (contentWebView != null && articleObj != null) {
            title = articleObj.optString("Title", "");
            jsInterface.setJsonObj(articleObj.toString());
            contentWebView.addJavascriptInterface(jsInterface, "a_obj");
            contentWebView.loadUrl("file:///android_asset/news_article.html");
            // Type 1 plus the news id asks for the article's current favorite state; the star's
            // click handler is set up only inside this callback.
            FavoriteUtils.requestFavorite(1, String.valueOf(newsId), rightButton, new Runnable() {
                @Override
                public void run() {
                    rightButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (UserAccount.isLoggedIn()) {
                                // The tag holds the favorite status (1 favorited, 0 not) stored on the button. A null tag
                                // or a non-positive news id makes the tap a no-op.
                                Integer favoriteStatus = (Integer) rightButton.getTag();
                                if (favoriteStatus == null || newsId <= 0) {
                                    return;
                                }
                                // The status stored in the tag goes with the request; the reply's
                                // "data" field carries the new status, which then sets the icon
                                // and picks the toast.
                                FavoriteApi.addFavorite(1, String.valueOf(newsId), title, favoriteStatus, new JsonCallback() {
                                    @Override
                                    public void onSuccess(JSONObject response) {
                                        // Any status other than 200 leaves the icon and tag as
                                        // they were, and failures are ignored.
                                        if (response.optInt("status") == 200) {
                                            int favoriteStatus = response.optInt("data");
                                            FavoriteUtils.setFavoriteIcon(rightButton, favoriteStatus);
                                            if (favoriteStatus == 0) {
                                                ToastUtils.showToast(R.string.kjrh_my_add_favorite_success_title);
                                            } else {
                                                ToastUtils.showToast(R.string.kjrh_my_remove_favorite_success_title);
                                            }
                                        }
                                    }

                                    @Override
                                    public void onFailure(String paramString) {

                                    }
                                });
                            } else {
                                // When no user is logged in, the tap opens the login screen
                                // instead of changing the favorite.
                                Intent intent = new Intent(NewsReaderActivity.this, LoginActivity.class);
                                IntentUtils.startActivityWithAnim(NewsReaderActivity.this, intent);
                            }
                        }
                    });

                }
            });
        }
    }

    @Override
    public void goBack() {
        // Back navigation reuses the left button, so both paths end in IntentUtils.finishActivity.
        leftButton.performClick();
    }

    private void initViews() {
        // The bridge is created once here and reused by bindArticle.
        jsInterface = new NewsReaderJavascriptInterface(this);
        leftButton = (ImageButton) findViewById(R.id.actionbar_left_btn);
        rightButton = (ImageButton) findViewById(R.id.actionbar_right_btn);
        contentWebView = (WebView) findViewById(R.id.content_wv);
        // 禁用水平滚动条
        contentWebView.setHorizontalScrollBarEnabled(false);
        contentWebView.setVerticalScrollBarEnabled(false);
        contentWebView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        contentWebView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);

        WebSettings settings = contentWebView.getSettings();
        settings.setJavaScriptEnabled(true);
        // 设置可访问文件
        settings.setAllowFileAccess(true);
        // 允许加载网络图片
        settings.setBlockNetworkImage(false);
        // Mixed content mode exists only from Lollipop on, so older versions skip the call.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
    }

    private void setupListeners() {
        leftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IntentUtils.finishActivity(NewsReaderActivity.this);
            }
        });
        // 默认显示空心五角星
        rightButton.setImageResource(R.mipmap.star_empty_dark_gray);

        // onPageFinished does nothing, and shouldOverrideUrlLoading returns true, so the WebView
        // stays on the bundled page and links are not followed.
        contentWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // 不点击任何链接
                return true;
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initLayout(R.layout.activity_news_reader, R.id.toolbar);
        initViews();
        setupListeners();
        // A missing id gives 0, and any id of 0 or below skips the request, so the page stays
        // empty.
        newsId = getIntent().getLongExtra("id", 0L);
        source = getIntent().getStringExtra("source");
        if (newsId > 0) {
            NewsApi.getNewsByPath(newsId, new JsonCallback() {
                @Override
                public void onFailure(String paramString) {
                }

                @Override
                public void onSuccess(JSONObject body) {
                    // A reply without a data object passes null, which bindArticle ignores.
                    bindArticle(body.optJSONObject("data"));
                }
            }, source == null ? "YSYPTMobileNews/Get" : source);
        }
    }

    //将移除WebView对象释放

    @Override
    public void onDestroy() {
        super.onDestroy();
        // stopLoading and removeAllViews run before destroy, so the view is idle and empty when it
        // is released.
        if (contentWebView != null) {
            // 先从父布局移除WebView，再销毁
            ((ViewGroup) contentWebView.getParent()).removeView(contentWebView);
            contentWebView.stopLoading();
            contentWebView.removeAllViews();
            contentWebView.destroy();
        }
    }
}
