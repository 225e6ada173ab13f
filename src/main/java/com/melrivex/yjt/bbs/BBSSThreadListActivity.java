/*
 * Shows the thread list of one forum category, titled from the "name" extra, and passes the
 * launching extras on to both the list fragment and the posting screen. The toolbar's left button
 * and the back path both finish the activity. The right button opens the post editor for a
 * logged-in user and the login screen otherwise. Activity results are handed on to the fragment,
 * which is created once and looked up by its tag after the activity is recreated.
 */
package com.melrivex.yjt.bbs;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.melrivex.yjt.LoginActivity;
import com.melrivex.yjt.R;
import com.melrivex.yjt.base.BaseActivity;
import com.melrivex.yjt.dao.SqliteDAO;
import com.melrivex.yjt.model.BBSModel;
import com.melrivex.yjt.util.IntentUtils;
import com.melrivex.yjt.util.UserAccount;

/**
 * 论坛分类列表页
 */
public class BBSSThreadListActivity extends BaseActivity {

    private ImageButton leftButton, rightButton;
    private BBSThreadListFragment threadListFragment;

    @Override
    public void goBack() {
        // Back navigation reuses the left button's click handler, so both leave the screen the
        // same way.
        leftButton.performClick();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results from the editor, which is started below with request code 0, are passed on to
        // the list fragment.
        threadListFragment.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initLayout(R.layout.activity_category_result, R.id.toolbar);
        leftButton = (ImageButton) findViewById(R.id.actionbar_left_btn);
        leftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IntentUtils.finishActivity(BBSSThreadListActivity.this);
            }
        });
        rightButton = (ImageButton) findViewById(R.id.actionbar_right_btn);
        rightButton.setImageResource(R.drawable.add_button_selector);

        final Bundle extras = getIntent().getExtras();
        // Without extras there is no category name or query for the list, so setup stops here. The
        // right button then has no listener and no fragment is added.
        if (extras == null) {
            return;
        }
        ((TextView) findViewById(R.id.actionbar_text)).setText(extras.getString("name", ""));
        // Brings the local tag table up to date, so posting finds these tags and the tag search
        // has its list.
        BBSModel.loadTags(SqliteDAO.getInstance());

        rightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (UserAccount.isLoggedIn()) {
                    // The extras that configured the list also go to the editor, which reads their
                    // "tags" value to preset the new post's tags.
                    IntentUtils.startActivityForResult(BBSSThreadListActivity.this, BBSUploadActivity.class,
                            extras, 0);
                } else {
                    IntentUtils.startActivity(BBSSThreadListActivity.this, LoginActivity.class);
                }
            }
        });

        // On a fresh start the fragment is created with the extras as its arguments. After
        // recreation the fragment manager has already restored it, so it is only looked up by the
        // "thread_list_fragment" tag, which avoids adding a second copy.
        if (savedInstanceState == null) {
            threadListFragment = new BBSThreadListFragment();
            threadListFragment.setArguments(extras);
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.container, threadListFragment, "thread_list_fragment").commit();
        } else {
            threadListFragment = (BBSThreadListFragment) getSupportFragmentManager().findFragmentByTag(
                    "thread_list_fragment");
        }

    }

}
