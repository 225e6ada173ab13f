/*
 * Shows a pull-to-refresh list of news items, optionally limited to one news type passed in
 * through the arguments. onCreate fills the base class's config, adapter and mDataRetrieve, and
 * points mDataRetrieve back at this fragment so the base class calls getData to fetch a page and
 * processReceivedData to parse it. The first onResume starts the initial load, and tapping a row
 * opens the reader for that item.
 */
package com.melrivex.yjt;

import android.os.Bundle;
import android.view.View;

import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.melrivex.yjt.adapter.AbstractPullToRefreshAdapter;
import com.melrivex.yjt.adapter.NewsAdapter;
import com.melrivex.yjt.base.BasePullToRefreshFragment;
import com.melrivex.yjt.bean.News;
import com.melrivex.yjt.bean.PullToRefreshFragmentConfig;
import com.melrivex.yjt.dao.SqliteDAO;
import com.melrivex.yjt.dataRetrieve.IDataRetrieve;
import com.melrivex.yjt.model.NewsModel;
import com.melrivex.yjt.network.JSONDataListener;
import com.melrivex.yjt.util.DataListUtils;
import com.melrivex.yjt.util.GsonUtils;
import com.melrivex.yjt.util.IntentUtils;
import com.melrivex.yjt.util.StringUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class NewsListFragment extends BasePullToRefreshFragment<News> implements IDataRetrieve<News> {
    private String newsType;

    /**
     * Stores the type under the key that onCreate reads back, so instances should come from here;
     * a null or blank type leaves the list unfiltered.
     */
    public static NewsListFragment getInstance(String type) {
        NewsListFragment fragment = new NewsListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("newsType", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        config = new PullToRefreshFragmentConfig(PullToRefreshBase.Mode.PULL_FROM_START,
                "View_NewsList", "NewsID",
                "UpdateTime", false,
                News.class);

        newsType = getArguments().getString("newsType");
        // A type of "3" yields the selection "NewsType == 3", while a blank or null type adds no
        // filter at all.
        if (!StringUtils.isBlank(newsType)) {
            config.setSelection("NewsType == " + newsType);
        }

        mAdapter = new NewsAdapter(getActivity());

        mDataRetrieve = this;
    }

    @Override
    public void viewDetail(View v, AbstractPullToRefreshAdapter<News> adapter, int position) {
        News obj = adapter.getItem(position);
        // The reader receives the row's NewsID as "id" together with the "source" path string.
        if (obj != null) {
            Bundle bundle = new Bundle();
            bundle.putLong("id", obj.getNewsID());
            bundle.putString("source", "YSYPTMobileNews/Get");
            IntentUtils.startActivityInNewTask(getActivity(), NewsReaderActivity.class, bundle);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only the first resume loads; later resumes keep what is already shown.
        if (isFirstLoad())
            refresh(false);
    }

    @Override
    public void getData(PullToRefreshFragmentConfig config, boolean isDropDown, int page_count, String timeline, JSONDataListener lis) {
        NewsModel.loadNewsList(isDropDown, page_count, timeline, lis, "YSYPTMobileNews/AppGetList", newsType);
    }

    @Override
    public ArrayList<News> processReceivedData(PullToRefreshFragmentConfig config, SqliteDAO dao, JSONObject result, boolean isDropDown, int page_count) {
        // Returns null when the response has no "data" array. Only pull-down results are handed to
        // DataListUtils.deleteAndInsertDataArray, together with the DAO and the table, key and
        // timeline fields from config; pages loaded further down are returned without that step.
        JSONArray dataArray = result.optJSONArray("data");
        ArrayList<News> dataList = null;
        if (dataArray != null) {
            dataList = GsonUtils.getEntity(dataArray.toString(), new TypeToken<ArrayList<News>>() {
            });
            if (isDropDown) {
                DataListUtils.deleteAndInsertDataArray(dao, dataList, config.getTableName(), config.getKeyField(), config.getTimeLineField(), page_count);
            }
        }
        return dataList;
    }
}
