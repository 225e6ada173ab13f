/*
 * A static about page under the shared toolbar layout; its only behaviour is closing, which both
 * the toolbar's left button and goBack do through IntentUtils.
 */
package com.melrivex.yjt;

import android.os.Bundle;
import android.view.View;

import com.melrivex.yjt.base.BaseActivity;
import com.melrivex.yjt.util.IntentUtils;

/**
 * 关于页面 (个人中心的"关于"一行打开), 静态页面
 */
public class AboutActivity extends BaseActivity {

    @Override
    protected void goBack() {
        IntentUtils.finishActivity(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout has to be in place before the toolbar button is looked up, because
        // findViewById searches the content view.
        initLayout(R.layout.activity_about, R.id.toolbar);
        findViewById(R.id.actionbar_left_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                goBack();
            }
        });
        setTitle(R.string.about);
    }
}
