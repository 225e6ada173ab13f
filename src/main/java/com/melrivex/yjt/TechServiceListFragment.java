/*
 * Shows a pull-to-refresh list of technical service records for one service type, which is given
 * at creation through getInstance. onCreate sets up the base fragment's config, adapter and data
 * source. The base class then calls getData to fetch a page, processReceivedData to parse and
 * cache it, and afterSuccess once a load succeeds. Tapping a row opens that record's page in a
 * browser activity.
 */
package com.melrivex.yjt;

import android.os.Bundle;
import android.view.View;

import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.melrivex.yjt.adapter.AbstractPullToRefreshAdapter;
import com.melrivex.yjt.adapter.TechServiceAdapter;
import com.melrivex.yjt.base.BasePullToRefreshFragment;
import com.melrivex.yjt.bean.PullToRefreshFragmentConfig;
import com.melrivex.yjt.bean.TechService;
import com.melrivex.yjt.dao.SqliteDAO;
import com.melrivex.yjt.dataRetrieve.IDataRetrieve;
import com.melrivex.yjt.model.NewsModel;
import com.melrivex.yjt.network.JSONDataListener;
import com.melrivex.yjt.util.DataListUtils;
import com.melrivex.yjt.util.GsonUtils;
import com.melrivex.yjt.util.IntentUtils;
import com.melrivex.yjt.util.PreferencesUtils;
import com.melrivex.yjt.util.StringUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 用于 技术服务->技术服务 列表的显示
 */
public class TechServiceListFragment
        extends BasePullToRefreshFragment<TechService>
        implements IDataRetrieve<TechService> {
    /**
     * Service type read back from the arguments in onCreate; it filters the local table and is
     * also passed to the server request.
     */
    private String newsType;

    /**
     * Keeping the type in the arguments bundle rather than only in a field lets it survive when
     * the system recreates the fragment.
     */
    public static TechServiceListFragment getInstance(String newsType) {
        TechServiceListFragment fragment = new TechServiceListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("newsType", newsType);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The table, key field and timeline field named here are the ones processReceivedData uses
        // when it replaces cached rows on a pull-down refresh.
        config = new PullToRefreshFragmentConfig(PullToRefreshBase.Mode.PULL_FROM_START,
                "View_TechService", "Service_ID", "Service_AddTime1", false, TechService.class);
        newsType = getArguments().getString("newsType");
        // With a blank type no selection is set, so all cached rows are used; type "2" gives the
        // selection "Service_Type == 2".
        if (!StringUtils.isBlank(newsType)) {
            config.setSelection("Service_Type == " + newsType);
        }
        mAdapter = new TechServiceAdapter(getActivity());
        mDataRetrieve = this;
    }

    @Override
    public void viewDetail(View view, AbstractPullToRefreshAdapter<TechService> adapter, int position) {
        TechService obj = adapter.getItem(position);
        if(obj != null){
            Bundle bundle = new Bundle();
            bundle.putString("url", "http://techservice.example/ServiceSee/Index?id=" + obj.getService_ID());
            IntentUtils.startActivityInNewTask(getActivity(), BrowserActivity.class, bundle);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only the first load is started here, and it is posted through the list view so that it
        // runs 500 ms later on the UI thread.
        if (isFirstLoad()) {
            pullToRefreshListView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    refresh(true);
                }
            }, 500);
        }
    }

    @Override
    public void getData(PullToRefreshFragmentConfig config, boolean isDropDown, int pageSize, String timeline, JSONDataListener lis) {
        NewsModel.loadNewsList(isDropDown, pageSize, timeline, lis, "YSYPTMobileNews/GetServiceSkill", newsType);
    }

    @Override
    public ArrayList<TechService> processReceivedData(PullToRefreshFragmentConfig config, SqliteDAO dao, JSONObject data,
                                                      boolean isDropDown, int pageSize) {
        // Returns null when the response has no "data" array, and only a pull-down refresh
        // rewrites the cached table.
        JSONArray jsonArray = data.optJSONArray("data");
        ArrayList<TechService> array = null;
        if (jsonArray != null) {
            array = GsonUtils.getEntity(jsonArray.toString(), new TypeToken<ArrayList<TechService>>() {
            });
            if (isDropDown) {
                DataListUtils.deleteAndInsertDataArray(dao, array, config.getTableName(),
                        config.getKeyField(), config.getTimeLineField(), pageSize);
            }
        }
        return array;
    }

    @Override
    public void afterSuccess() {
        // Records the time of the newest item under the type plus "LastDate", so type "3" uses the
        // key "3LastDate".
        PreferencesUtils.putString(newsType + "LastDate", getFirstItemTime());
    }

}
