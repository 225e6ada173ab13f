/*
 * A pull-to-refresh list of forum threads whose query depends on the "type" argument. Type 0 loads
 * posts for the "tags" argument, type 1 loads the current user's posts, and type 2 loads nothing.
 * onCreate reads the arguments and fills the base class's adapter, loader and config fields; when
 * the arguments are missing or the type is negative, none of them are set. Tapping a row opens
 * BBSThreadActivity, and resuming on the first page refreshes the list.
 */
package com.melrivex.yjt.bbs;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.melrivex.yjt.adapter.BaseListAdapter;
import com.melrivex.yjt.adapter.BBSListAdapter;
import com.melrivex.yjt.adapter.BBSSearchResultAdapter;
import com.melrivex.yjt.api.PostApi;
import com.melrivex.yjt.base.PullToRefreshFragment;
import com.melrivex.yjt.bean.PullToRefreshFragmentConfig;
import com.melrivex.yjt.callback.JsonCallback;
import com.melrivex.yjt.pulllist.PullListDataSource;
import com.melrivex.yjt.util.IntentUtils;
import com.melrivex.yjt.util.JsonArrayUtils;
import com.melrivex.yjt.util.JsonUtils;
import com.melrivex.yjt.util.UserAccount;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class BBSThreadListFragment extends PullToRefreshFragment<JsonObject> implements
        PullListDataSource<JsonObject> {

    private String tags;
    private int type;

    @Override
    public ArrayList<JsonObject> parseList(PullToRefreshFragmentConfig config, JSONObject jsonBody,
            boolean isLoadingAll, int curPage) {
        JSONArray jaData = jsonBody.optJSONArray("data");
        // An absent and an empty "data" array both return null, so they count as the same case.
        if (JsonArrayUtils.isEmpty(jaData)) {
            return null;
        }
        return JsonUtils.fromJson(jaData.toString(), new TypeToken<ArrayList<JsonObject>>() {
        });
    }

    @Override
    public void onItemClicked(View view, BaseListAdapter<JsonObject> adapter, int position) {
        JsonObject item = adapter.getItem(position);
        if (item != null) {
            // A positive mainThreadId on the row is the id opened. Otherwise the row's key field
            // is used, which is "threadId" in the config set in onCreate. For example,
            // mainThreadId 0 falls back to the row's threadId.
            long mainThreadId = JsonUtils.getLong(item, "mainThreadId");
            Intent intent = new Intent(getActivity(), BBSThreadActivity.class);
            if (mainThreadId > 0) {
                intent.putExtra("thread_id", mainThreadId);
            } else {
                intent.putExtra("thread_id", JsonUtils.getLong(item, config.getKeyField()));
            }
            IntentUtils.startActivity(getActivity(), intent);
        }
    }

    @Override
    public void loadList(PullToRefreshFragmentConfig config, boolean isLoadingAll, int curPage,
            String key, JsonCallback cb) {
        switch (type) {
            case 0:
                // The tag string from the arguments is sent as given, with an empty final
                // argument.
                PostApi.loadPostsByTags(isLoadingAll, curPage, key, cb, tags, "");
                break;
            case 1:
                // Passes the current user's id and the "isMainThread" argument, which is false
                // when absent.
                PostApi.loadMyPosts(isLoadingAll, curPage, key,
                        cb,
                        UserAccount.getUserId(),
                        getArguments().getBoolean("isMainThread"));
                break;
            case 2:

                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            type = args.getInt("type", -1);
            if (type >= 0) {
                tags = args.getString("tags");

                // A displayMode of 0, or none at all, uses BBSListAdapter. Any other value uses
                // the search-result adapter.
                this.adapter = args.getInt("displayMode", 0) == 0
                        ? new BBSListAdapter(getActivity())
                        : new BBSSearchResultAdapter(getActivity());
                // The fragment acts as its own loader, so the base class calls back into loadList
                // and parseList here.
                this.loader = this;
                // Only pulling from the start of the list is enabled, and rows are keyed by
                // "threadId".
                this.config = new PullToRefreshFragmentConfig(
                        com.handmark.pulltorefresh.library.PullToRefreshBase.Mode.PULL_FROM_START, "threadId",
                        "postTime", JSONObject.class);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Returning to the screen reloads only while the first page is showing, so deeper pages
        // loaded by the user are kept.
        if (isFirstPage()) {
            setRefreshing(false);
        }
    }
}
