/*
 * Lists experts in a pull-to-refresh view, filtered by the category and type strings given to
 * getInstance. onCreate reads those arguments, builds a config keyed on Expert_ID with
 * Expert_ModifyTime as the timeline field, and registers this fragment as the base class's data
 * source. getData asks QuestionModel for a page positioned by an expert's sort value.
 * processReceivedData turns the "data" array into beans without touching the DAO, and a tap opens
 * the expert's detail screen.
 */
package com.melrivex.yjt;

import android.os.Bundle;
import android.view.View;

import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.melrivex.yjt.adapter.AbstractPullToRefreshAdapter;
import com.melrivex.yjt.adapter.OnlineAskExpertAdapter;
import com.melrivex.yjt.base.BasePullToRefreshFragment;
import com.melrivex.yjt.bean.OnlineAskExpert;
import com.melrivex.yjt.bean.PullToRefreshFragmentConfig;
import com.melrivex.yjt.dao.SqliteDAO;
import com.melrivex.yjt.dataRetrieve.IDataRetrieve;
import com.melrivex.yjt.model.QuestionModel;
import com.melrivex.yjt.callback.JsonCallback;
import com.melrivex.yjt.util.GsonUtils;
import com.melrivex.yjt.util.IntentUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class OnlineAskExpertListFragment extends BasePullToRefreshFragment<OnlineAskExpert> implements IDataRetrieve<OnlineAskExpert> {

    private String cat;
    private String type;

    /**
     * onCreate reads both values back under these same keys.
     */
    public static OnlineAskExpertListFragment getInstance(String cat, String type) {
        OnlineAskExpertListFragment fragment = new OnlineAskExpertListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("cat", cat);
        bundle.putString("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void viewDetail(View v, AbstractPullToRefreshAdapter<OnlineAskExpert> adapter, int position) {
        // Hands the detail screen the expert's ID, name and user ID under "id", "name" and
        // "userId".
        OnlineAskExpert expert = adapter.getItem(position);
        Bundle bundle=new Bundle();
        bundle.putString("id", expert.getExpert_ID());
        bundle.putString("name", expert.getExpert_Name());
        bundle.putLong("userId",expert.getExpert_UserID());
        IntentUtils.startActivityInNewTask(getActivity(), ExpertDetailActivity.class,bundle);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle bundle = getArguments();
        cat = bundle.getString("cat");
        type = bundle.getString("type");
        config = new PullToRefreshFragmentConfig(PullToRefreshBase.Mode.PULL_FROM_START,
                "Expert_ID",
                "Expert_ModifyTime",
                OnlineAskExpert.class);
        mDataRetrieve = this;
        mAdapter = new OnlineAskExpertAdapter(getActivity());
    }

    @Override
    public void onResume() {
        super.onResume();
        // The list loads once, on the first resume.
        if (isFirstLoad()) {
            refresh(false);
        }
    }

    @Override
    public void getData(PullToRefreshFragmentConfig config, boolean isDropDown, int page_count, String updateTime, JsonCallback lis) {
        int sort;
        // The sort value anchors paging. A pull-down uses the first shown expert and loading more
        // uses the last, so with 20 rows it reads position 19. When the adapter yields null, -1 is
        // sent instead.
        OnlineAskExpert expert = mAdapter.getItem(isDropDown ? 0 : (mAdapter.getCount() - 1));
        if (expert == null)
            sort = -1;
        else
            sort = expert.getExpert_Sort();
        QuestionModel.getExperts(isDropDown, page_count, updateTime, lis, cat, type, sort);
    }

    @Override
    public ArrayList<OnlineAskExpert> processReceivedData(PullToRefreshFragmentConfig config, SqliteDAO dao, JSONObject result, boolean isDropDown, int page_count) {
        JSONArray dataArray = result.optJSONArray("data");
        ArrayList<OnlineAskExpert> dataList = null;
        // Returns null when the response holds no "data" array.
        if (dataArray != null) {
            dataList = GsonUtils.getEntity(dataArray.toString(), new TypeToken<ArrayList<OnlineAskExpert>>() {
            });
        }
        return dataList;
    }
}
