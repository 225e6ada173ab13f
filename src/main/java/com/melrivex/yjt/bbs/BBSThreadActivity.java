/*
 * Shows one thread as a ThreadView header with the main post, fetched through
 * PostApi.getPostDetails, above a paged list of its follow-up posts from PostApi.loadFollows. The
 * activity is its own PullListDataSource, so the paged-list base class calls loadList and
 * parseList for each page, and calls the listener methods on list creation, resume, retry and load
 * changes. The header request and the list both use the thread id from the "thread_id" extra. When
 * that id is not positive, no list config or follow button is set up. The follow button opens the
 * editor with "main_id" set for a logged-in user, or the login screen otherwise.
 */
package com.melrivex.yjt.bbs;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.melrivex.yjt.LoginActivity;
import com.melrivex.yjt.R;
import com.melrivex.yjt.adapter.BaseListAdapter;
import com.melrivex.yjt.adapter.BbsFollowedThreadAdapter;
import com.melrivex.yjt.api.PostApi;
import com.melrivex.yjt.base.PagedListActivity;
import com.melrivex.yjt.bean.PullToRefreshFragmentConfig;
import com.melrivex.yjt.callback.JsonCallback;
import com.melrivex.yjt.pulllist.PullListDataSource;
import com.melrivex.yjt.util.IntentUtils;
import com.melrivex.yjt.util.JsonUtils;
import com.melrivex.yjt.util.ToastUtils;
import com.melrivex.yjt.util.UserAccount;
import com.melrivex.yjt.widget.ThreadView;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class BBSThreadActivity extends PagedListActivity<JsonObject> implements
        PullListDataSource<JsonObject> {

    /**
     * Holds -1 when the "thread_id" extra is missing, which onCreate treats as no thread.
     */
    private long threadId;
    private ThreadView threadHeaderView;
    private View followLayout;
    private TextView followButtonText, followsText;

    /**
     * Every path through the callback hides the loading dialog. A status other than 200, or a
     * network failure, shows the network error view. The follow count picks the footer text:
     * follows 3 gives "共有3条回帖", and 0 gives "暂无跟帖". When changeData is set, the list refresh
     * starts as soon as the request is sent, without waiting for the answer, so header and list
     * load side by side.
     */
    private void loadThreadInfo(boolean changeData) {
        showLoadingDialog();
        PostApi.getPostDetails(threadId, new JsonCallback() {
            @Override
            public void onSuccess(JSONObject json) {
                if (json.optInt("status") == 200) {
                    JSONObject data = json.optJSONObject("data");
                    if (data == null) {
                        hideLoadingDialog();
                        ToastUtils.showToast(R.string.data_error);
                        return;
                    }
                    threadHeaderView.setEntity(data);
                    int followCount = data.optInt("follows");
                    followLayout.setVisibility(View.VISIBLE);
                    followsText.setText(followCount > 0 ? ("共有" + followCount + "条回帖") : "暂无跟帖");
                    hideLoadingDialog();
                } else {
                    hideLoadingDialog();
                    showNetworkError();
                }
            }

            @Override
            public void onFailure(String errorMsg) {
                hideLoadingDialog();
                showNetworkError();
            }
        });
        if (changeData) {
            refreshCurrentTab(false);
        }
    }

    private void initFollowButton() {
        followButtonText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Here a logged-in user means a positive user id, and only such a user can reach
                // the reply editor.
                if (UserAccount.getUserId() > 0) {
                    Intent intent = new Intent(context, BBSUploadActivity.class);
                    intent.putExtra("main_id", threadId);
                    IntentUtils.startActivityForResult(BBSThreadActivity.this, intent, 0);
                } else {
                    IntentUtils.startActivity(BBSThreadActivity.this, LoginActivity.class);
                }
            }
        });
    }

    @Override
    public ArrayList<JsonObject> parseList(PullToRefreshFragmentConfig config, JSONObject jsonBody,
            boolean isLoadingAll, int curPage) {
        // A missing "data" array gives null, while an empty array still yields an empty list.
        JSONArray jaData = jsonBody.optJSONArray("data");
        if (jaData != null) {
            return JsonUtils.fromJson(jaData.toString(), new TypeToken<ArrayList<JsonObject>>() {
            });
        }
        return null;
    }

    @Override
    public void onListItemClick(View view, BaseListAdapter<JsonObject> adapter, int position) {

    }

    @Override
    protected void goBack() {
        leftButton.performClick();
    }

    @Override
    public void loadList(PullToRefreshFragmentConfig config, boolean isLoadingAll, int curPage,
            String key, JsonCallback cb) {
        // The thread id goes last, and the first argument is true whatever isLoadingAll is.
        PostApi.loadFollows(true, curPage, key, cb, threadId);
    }

    @Override
    public void onLoadingChanged(boolean isDropDown, boolean fromBottom) {
        // Only the bottom load after a posted follow refetches the header; pulling and paging do not.
        if (fromBottom) {
            loadThreadInfo(false);
        }
    }

    @Override
    protected void onRetry() {
        // A retry reloads both the header and the current list, because changeData is true.
        loadThreadInfo(true);
    }

    @Override
    public void onListViewCreated(PullToRefreshListView listView) {
        // The header is built once per list view and filled at once, without refreshing the list.
        threadHeaderView = new ThreadView(context);
        listView.getRefreshableView().addHeaderView(threadHeaderView);
        loadThreadInfo(false);
    }

    @Override
    public void onListResumed(PullToRefreshListView listView) {
        // Resuming reloads only while the list is still on its first page, so a user who paged
        // further keeps the loaded pages.
        if (isFirstPage()) {
            refreshCurrentTab(false);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initPage must run first so that the views looked up below exist.
        super.initPage(savedInstanceState, R.layout.activity_bbsthread, 0, null);
        threadId = getIntent().getLongExtra("thread_id", -1);
        if (threadId > 0) {
            followLayout = findViewById(R.id.post_follow_layout);
            followButtonText = (TextView) findViewById(R.id.post_follow_tv);
            followsText = (TextView) findViewById(R.id.follows_tv);
            // Pull gestures are disabled for the reply list. "threadId" and "postTime" go to the
            // config as its key field and its second field.
            addSingleConfig(new PullToRefreshFragmentConfig(com.handmark.pulltorefresh.library.PullToRefreshBase.Mode.DISABLED,
                    "threadId", "postTime", JsonObject.class), new BbsFollowedThreadAdapter(this), this);
            initFollowButton();
        }
    }

}
