/*
 * Shows a single notice in a WebView. onCreate takes the notice id from a JSON string in the
 * "extraMap" extra or, when that is empty, from a plain "id" extra, and then asks MessageApi for
 * the notice. The first object in the reply's data array goes to bindNotice, which passes it to a
 * JavaScript bridge and loads a bundled HTML page. Links in the page are not followed, the
 * layout's right button is hidden, and onDestroy detaches and destroys the WebView.
 */
package com.melrivex.yjt;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;

import com.melrivex.yjt.api.MessageApi;
import com.melrivex.yjt.base.BaseActivity;
import com.melrivex.yjt.bean.NewsReaderJavascriptInterface;
import com.melrivex.yjt.callback.JsonCallback;
import com.melrivex.yjt.util.IntentUtils;
import com.melrivex.yjt.util.JsonArrayUtils;
import com.melrivex.yjt.util.Logger;
import com.melrivex.yjt.util.StringUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NoticeDetailActivity extends BaseActivity {
    public static final String TAG = "NoticeDetailActivity";
    private WebView webView;
    private ImageButton leftButton;

    /**
     * 通告ID
     */
    private String noticeId;

    /**
     * Ignores the call if the WebView or the object is missing. A new bridge is made on each call
     * and exposed as a_obj before the page loads, so the page's script can read the notice JSON.
     */
    private void bindNotice(JSONObject obj) {
        if (webView != null && obj != null) {
            NewsReaderJavascriptInterface jsInterface = new NewsReaderJavascriptInterface(
                    NoticeDetailActivity.this);
            jsInterface.setJsonObj(obj.toString());
            webView.addJavascriptInterface(jsInterface, "a_obj");
            webView.loadUrl("file:///android_asset/notice_detail.html");
        }
    }

    private void initViews() {
        leftButton = (ImageButton) findViewById(R.id.actionbar_left_btn);
        webView = (WebView) findViewById(R.id.content_wv);

        webView.setHorizontalScrollBarEnabled(false);
        webView.setVerticalScrollBarEnabled(false);
        webView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);

        WebSettings settings = webView.getSettings();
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
                IntentUtils.finishActivity(NoticeDetailActivity.this);
            }
        });

        // Returning true from shouldOverrideUrlLoading stops every link navigation, so the view
        // stays on the notice page.
        webView.setWebViewClient(new WebViewClient() {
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
    public void goBack() {
        // Back navigation reuses the left button, so both paths end in IntentUtils.finishActivity.
        leftButton.performClick();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reuses the news reader layout; the right button that layout provides is hidden here
        // because notices have no favorite action.
        initLayout(R.layout.activity_news_reader, R.id.toolbar);
        getRightButton().setVisibility(View.INVISIBLE);
        initViews();
        setupListeners();
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            String bodyMap = extras.getString("extraMap");
            // extraMap takes priority: extraMap {"id":"42"} yields noticeId "42". The plain id
            // extra is read only when extraMap is empty.
            if (StringUtils.isEmpty(bodyMap)) {
                noticeId = extras.getString("id");
            } else {
                try {
                    JSONObject idMap = new JSONObject(bodyMap);
                    noticeId = idMap.optString("id");
                } catch (JSONException e) {
                    // Malformed JSON is only logged, so noticeId stays unset and no request is
                    // made.
                    Logger.error(TAG, e.getMessage());
                }
            }

            // With no extras or no id, nothing is requested and the page stays blank; failures are
            // ignored as well.
            if (!StringUtils.isEmpty(noticeId)) {
                MessageApi.getNotice(noticeId, new JsonCallback() {
                    @Override
                    public void onSuccess(JSONObject response) {
                        JSONArray array = response.optJSONArray("data");
                        // Only the first element of the data array is shown; an empty or missing
                        // array shows nothing.
                        if (!JsonArrayUtils.isEmpty(array)) {
                            bindNotice(array.optJSONObject(0));
                        }
                    }

                    @Override
                    public void onFailure(String paramString) {

                    }
                });
            }
        }

    }

    //将移除WebView对象释放

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (webView != null) {
            // 先从父布局移除WebView，再销毁
            ((ViewGroup) webView.getParent()).removeView(webView);
            webView.stopLoading();
            webView.removeAllViews();
            webView.destroy();
        }
    }
}
