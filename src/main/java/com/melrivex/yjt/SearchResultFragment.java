/*
 * Shows news search results for one keyword using the shared pull-to-refresh list base.
 * getInstance stores the keyword in the arguments, and onCreate reads it back and installs the
 * config, a NewsAdapter and this fragment as the loader. The base calls loadList to query
 * NewsApi.searchNews and parseList to turn the response's "data" array into News objects. Tapping
 * a row opens NewsReaderActivity for that item.
 */
package com.melrivex.yjt;

import android.os.Bundle;
import android.view.View;

import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.melrivex.yjt.adapter.NewsAdapter;
import com.melrivex.yjt.adapter.BaseListAdapter;
import com.melrivex.yjt.api.NewsApi;
import com.melrivex.yjt.base.PullToRefreshFragment;
import com.melrivex.yjt.bean.News;
import com.melrivex.yjt.bean.PullToRefreshFragmentConfig;
import com.melrivex.yjt.callback.JsonCallback;
import com.melrivex.yjt.pulllist.PullListDataSource;
import com.melrivex.yjt.util.IntentUtils;
import com.melrivex.yjt.util.JsonUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 界面搜索结果
 */
public class SearchResultFragment extends PullToRefreshFragment<News>
        implements PullListDataSource<News> {

    private String keyword;

    /**
     * Create the fragment through this method: onCreate reads the keyword from these arguments, so
     * it survives recreation.
     */
    public static SearchResultFragment getInstance(String keyword) {
        SearchResultFragment fragment = new SearchResultFragment();

        Bundle args = new Bundle();
        args.putString("keyword", keyword);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Mode.DISABLED turns off pull gestures on this list.
        config = new PullToRefreshFragmentConfig(PullToRefreshBase.Mode.DISABLED,
                "NewsID", "UpdateTime", News.class);

        keyword = getArguments().getString("keyword");

        adapter = new NewsAdapter(getActivity());
        loader = this;
    }

    @Override
    public ArrayList<News> parseList(PullToRefreshFragmentConfig config, JSONObject json, boolean
            prepend,
                                     int pageSize) {
        // A missing or non-array "data" value leaves dataList null, and that null is what the base
        // receives.
        JSONArray data = json.optJSONArray("data");
        ArrayList<News> dataList = null;

        if (data != null) {
            dataList = JsonUtils.fromJson(data.toString(), new TypeToken<ArrayList<News>>
                    () {
            });
        }

        return dataList;
    }

    @Override
    public void onItemClicked(View v, BaseListAdapter<News> adapter,
                             int position) {
        News current = adapter.getItem(position);
        // Rows with no item at that position are ignored.
        if (current != null) {
            Bundle args = new Bundle();
            args.putLong("id", current.getNewsID());
            // The reader receives the id as a long together with a fixed source string.
            args.putString("source", "YSYPTMobileNews/Get");
            IntentUtils.startActivity(getActivity(),
                    NewsReaderActivity.class, args);
        }
    }

    @Override
    public void loadList(PullToRefreshFragmentConfig config, boolean prepend,
                         int pageIndex, String timeLine, JsonCallback callback) {
        // The keyword stays fixed for the fragment's lifetime; the base's paging values pass
        // through unchanged.
        NewsApi.searchNews(prepend, pageIndex, timeLine, callback,
                keyword);
    }

    @Override
    public void onResume() {
        super.onResume();

        // While still on the first page, resuming calls setRefreshing(false). TechServiceFragment
        // instead starts a refresh at this point.
        if (isFirstPage()) {
            setRefreshing(false);
        }
    }
}
