/*
 * Shows the share screen: it inflates its layout with a toolbar, sets the title from the share
 * string, and routes the toolbar's left button to goBack, which closes the activity through
 * IntentUtils.
 */
package com.melrivex.yjt;

import android.os.Bundle;
import android.view.View;

import com.melrivex.yjt.base.BaseActivity;
import com.melrivex.yjt.util.IntentUtils;

public class ShareActivity extends BaseActivity {

    @Override
    protected void goBack() {
        IntentUtils.finishActivity(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initLayout(R.layout.activity_share, R.id.toolbar);
        findViewById(R.id.actionbar_left_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                goBack();
            }
        });
        setTitle(R.string.share);
    }
}
