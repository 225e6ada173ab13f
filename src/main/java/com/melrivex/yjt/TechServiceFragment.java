/*
 * Lists tech-service entries of one type, using the pull-to-refresh base with pull-from-start
 * refresh. getInstance stores the type, and onCreate builds a config naming a table and fields,
 * adding a selection filter when the type is non-empty. loadList requests
 * "YSYPTMobileNews/GetServiceSkill" with that type. parseList maps "data" into TechService
 * objects, and on prepend loads writes them to the base's dao through DaoUtil.replaceWithLimit.
 * When data is ready, the first value is saved under a key built from the type. On resume, a
 * refresh starts after 500 ms if the list is on its first page.
 */
package com.melrivex.yjt;

import android.os.Bundle;
import android.view.View;

import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.melrivex.yjt.adapter.BaseListAdapter;
import com.melrivex.yjt.adapter.TechServiceAdapter;
import com.melrivex.yjt.api.NewsApi;
import com.melrivex.yjt.base.PullToRefreshFragment;
import com.melrivex.yjt.bean.PullToRefreshFragmentConfig;
import com.melrivex.yjt.bean.TechService;
import com.melrivex.yjt.callback.JsonCallback;
import com.melrivex.yjt.pulllist.PullListDataSource;
import com.melrivex.yjt.util.DaoUtil;
import com.melrivex.yjt.util.IntentUtils;
import com.melrivex.yjt.util.JsonUtils;
import com.melrivex.yjt.util.PrefUtils;
import com.melrivex.yjt.util.StringUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 技术服务列表
 */
public class TechServiceFragment extends PullToRefreshFragment<TechService>
        implements PullListDataSource<TechService> {

    private String newsType;

    public static TechServiceFragment getInstance(String newsType) {
        TechServiceFragment fragment = new TechServiceFragment();

        Bundle args = new Bundle();
        args.putString("newsType", newsType);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // PULL_FROM_START allows refreshing only by pulling at the top of the list.
        config = new PullToRefreshFragmentConfig(PullToRefreshBase.Mode.PULL_FROM_START,
                "View_TechService", "Service_ID", "Service_AddTime1", false,
                TechService.class);

        newsType = getArguments().getString("newsType");

        if (!StringUtils.isEmpty(newsType)) {
            // The filter is built by concatenation; for example, type "3" gives "Service_Type ==
            // 3". An empty type adds no filter.
            config.setSelection("Service_Type == " + newsType);
        }

        adapter = new TechServiceAdapter(getActivity());
        loader = this;
    }

    @Override
    public ArrayList<TechService> parseList(PullToRefreshFragmentConfig config,
                                            JSONObject json, boolean prepend, int pageSize) {
        JSONArray data = json.optJSONArray("data");
        ArrayList<TechService> dataList = null;

        if (data != null) {
            dataList = JsonUtils.fromJson(data.toString(),
                    new TypeToken<ArrayList<TechService>>() {
                    });

            // Only prepend loads replace cached rows, capped by pageSize; appended pages are
            // returned without being cached.
            if (prepend) {
                DaoUtil.replaceWithLimit(dao, dataList, config.getTableName(),
                        config.getKeyField(), config.getTimeLineField(),
                        pageSize);
            }
        }

        return dataList;
    }

    @Override
    public void notifyDataReady() {
        // The key is the type followed by "LastDate", for example "3LastDate", so each type keeps
        // its own value.
        PrefUtils.putString(newsType + "LastDate", getFirstValue());
    }

    @Override
    public void onItemClicked(View v, BaseListAdapter<TechService> adapter,
                             int position) {
        TechService current = adapter.getItem(position);
        if (current != null) {
            Bundle args = new Bundle();
            // The service id is passed as a String under "id".
            args.putString("id", current.getService_ID());
            IntentUtils.startActivity(getActivity(),
                    ArticleReaderActivity.class, args);
        }
    }

    @Override
    public void loadList(PullToRefreshFragmentConfig config, boolean prepend,
                         int pageIndex, String timeLine, JsonCallback callback) {
        // The type is sent along with the base's paging values and this fixed path.
        NewsApi.getNewsList(prepend, pageIndex, timeLine, callback,
                "YSYPTMobileNews/GetServiceSkill", newsType);
    }

    @Override
    public void onResume() {
        super.onResume();

        if (isFirstPage()) {
            // The refresh is posted to the list view's queue and runs 500 ms after resume. Unlike
            // the search and task lists, this one turns refreshing on.
            listView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    setRefreshing(true);
                }
            }, 500);
        }
    }
}
