/*
 * Shows one illness's description as HTML in a WebView. onCreate reads IllnessID, shows the
 * loading dialog, turns JavaScript off in the WebView and calls loadIllnessDetail, whose callback
 * takes the Describe text from the response's Object field. The dialog is hidden only when a
 * non-empty description arrives; a network failure or an empty description shows a toast and
 * leaves the dialog up, and a missing Object does nothing.
 */
package com.melrivex.yjt.selfDiagnosis;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageButton;

import com.melrivex.yjt.R;
import com.melrivex.yjt.api.FishApi;
import com.melrivex.yjt.base.BaseActivity;
import com.melrivex.yjt.callback.JsonCallback;
import com.melrivex.yjt.util.IntentUtils;
import com.melrivex.yjt.util.StringUtils;
import com.melrivex.yjt.util.ToastUtils;

import org.json.JSONObject;

public class SelfDiagnosisIllnessActivity extends BaseActivity {

    private Context context3;
    private int illnessId;
    private WebView webView;
    private ImageButton leftButton;

    /**
     * load illness detail
     */
    private void loadIllnessDetail() {
        FishApi.getFishIllness(illnessId, new JsonCallback() {
            @Override
            public void onFailure(String msg) {
                ToastUtils.showToast(R.string.network_error);
            }

            @Override
            public void onSuccess(JSONObject result) {
                JSONObject jsonObject = result.optJSONObject("Object");
                if (jsonObject != null) {
                    String describe = jsonObject.optString("Describe");
                    if (!StringUtils.isEmpty(describe)) {
                        hideLoadingDialog();
                        // The description is loaded as an HTML string with a null base URL, so
                        // relative links or images in it have no page address to resolve against.
                        webView.loadDataWithBaseURL(null, describe, "text/html",
                                "utf-8", null);
                    } else {
                        ToastUtils.showToast(R.string.record_not_exist);
                    }
                }
            }
        });
    }

    @Override
    public void goBack() {
        leftButton.performClick();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.context3 = getApplicationContext();
        initLayout(R.layout.activity_illness_detail, R.id.toolbar);

        // A caller that sends no IllnessID gets 0, and the request is still made with that id.
        illnessId = getIntent().getIntExtra(
                "IllnessID", 0);

        // loading
        showLoadingDialog();

        // action bar
        leftButton = (ImageButton) findViewById(R.id.actionbar_left_btn);
        leftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IntentUtils.finishActivity(SelfDiagnosisIllnessActivity.this);
            }
        });

        // content
        webView = (WebView) findViewById(R.id.illness_content_web_view);
        // JavaScript is off, so scripts inside the server's HTML do not run.
        webView.getSettings().setJavaScriptEnabled(false);
        loadIllnessDetail();
    }

}
