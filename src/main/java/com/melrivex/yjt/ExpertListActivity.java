/*
 * Shows a paged list of experts for the category given in the "cat" extra, titled by the "name"
 * extra, and opens ExpertDetailActivity for a tapped row. The activity is its own data source:
 * loadList asks QuestionApi for a page using the first or last loaded expert as a cursor, and
 * parseList turns the reply's "data" array into experts.
 */
package com.melrivex.yjt;

import android.os.Bundle;
import android.view.View;

import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.melrivex.yjt.adapter.BaseListAdapter;
import com.melrivex.yjt.adapter.ExpertAdapter;
import com.melrivex.yjt.api.QuestionApi;
import com.melrivex.yjt.base.PagedListActivity;
import com.melrivex.yjt.bean.OnlineAskExpert;
import com.melrivex.yjt.bean.PullToRefreshFragmentConfig;
import com.melrivex.yjt.callback.JsonCallback;
import com.melrivex.yjt.pulllist.PullListDataSource;
import com.melrivex.yjt.util.IntentUtils;
import com.melrivex.yjt.util.JsonUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class ExpertListActivity extends PagedListActivity<OnlineAskExpert> implements PullListDataSource<OnlineAskExpert> {
    private ExpertAdapter adapter;
    /**
     * Passed unchanged to every getExpertList call; null when the intent has no "cat" extra.
     */
    private String category;

    @Override
    public ArrayList<OnlineAskExpert> parseList(PullToRefreshFragmentConfig config, JSONObject json, boolean isReload, int page) {
        JSONArray dataArray = json.optJSONArray("data");
        if (dataArray != null) {
            return JsonUtils.fromJson(dataArray.toString(), new TypeToken<ArrayList<OnlineAskExpert>>() {
            });
        } else {
            // A reply without a "data" array yields null rather than an empty list.
            return null;
        }
    }

    @Override
    public void onListItemClick(View view, BaseListAdapter<OnlineAskExpert> adapter, int position) {
        OnlineAskExpert expert = adapter.getItem(position);
        Bundle bundle = new Bundle();
        // These three keys are exactly what ExpertDetailActivity reads from its extras.
        bundle.putString("id", expert.getExpert_ID());
        bundle.putString("name", expert.getExpert_Name());
        bundle.putLong("userId",expert.getExpert_UserID());
        IntentUtils.startActivity(ExpertListActivity.this, ExpertDetailActivity.class, bundle);
    }

    @Override
    public void loadList(PullToRefreshFragmentConfig config, boolean isReload, int page, String modifyTime, JsonCallback callback) {
        OnlineAskExpert expert = null;
        // A reload anchors on the first loaded item, a next-page load on the last; when the
        // adapter gives null, no type and a sort of -1 are sent.
        if (isReload) {
            expert = adapter.getItem(0);
        } else {
            expert = adapter.getItem(adapter.getCount() - 1);
        }
        QuestionApi.getExpertList(isReload, page, modifyTime, callback, category, expert == null ? null : expert.getExpert_Type(), expert == null ? -1 : expert.getExpert_Sort());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        category = getIntent().getStringExtra("cat");
        setActionBarTitle(getIntent().getExtras().getString("name", ""));
        // Must be created before addSingleConfig, since loadList reads this field.
        adapter = new ExpertAdapter(ExpertListActivity.this);
        // Pull-from-start only, configured with the Expert_ID and Expert_ModifyTime field names.
        addSingleConfig(new PullToRefreshFragmentConfig(PullToRefreshBase.Mode.PULL_FROM_START, "Expert_ID", "Expert_ModifyTime", OnlineAskExpert.class), adapter, this);
    }
}
