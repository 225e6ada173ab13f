/*
 * Shows a paged, pull-to-refresh list keyed on a timeline field. The first page comes from a local
 * SQLite table when it has cached rows, and otherwise from an IDataRetrieve source. The host
 * activity supplies the adapter, the data source and an optional PullToRefreshActionListener in
 * onAttach. The config comes from the arguments in init, which onCreateView runs. Pull-down loads
 * with firstItemTime and reaching the last item loads with lastItemTime; both go through
 * loadRecords, which builds results on background threads and posts them to mHandler. The handler
 * applies them through afterDataProcess and onSuccess, sharing isLoading, isFirstLoad, haveMore
 * and the two timeline strings.
 */
package com.melrivex.yjt.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.melrivex.yjt.R;
import com.melrivex.yjt.adapter.AbstractPullToRefreshAdapter;
import com.melrivex.yjt.bean.PullToRefreshFragmentConfig;
import com.melrivex.yjt.dao.SqliteDAO;
import com.melrivex.yjt.dataRetrieve.IDataRetrieve;
import com.melrivex.yjt.callback.JsonCallback;
import com.melrivex.yjt.constant.SystemConstants;
import com.melrivex.yjt.util.DataListUtils;
import com.melrivex.yjt.util.ListUtils;
import com.melrivex.yjt.util.Logger;
import com.melrivex.yjt.util.StringUtils;
import com.melrivex.yjt.util.ToastUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * T is the record type shared by the adapter, the data source and the rows loaded from the table
 * as entityClass.
 */
public class BasePullToRefreshFragment<T> extends BaseFragment {

    protected View mView;
    /**
     * True until onSuccess handles the first result, and set again by reset; while true,
     * loadRecords may read the cache and a pull-down result replaces the whole list instead of
     * merging.
     */
    private boolean isFirstLoad = true;
    private boolean isRealTime;
    private boolean isLoadAll;
    /**
     * Set at the start of each load and cleared only by mHandler on success or error, so the
     * refresh, load-more and activity-result paths skip new loads while one is in flight.
     */
    private boolean isLoading;
    /**
     * Turns false once a load-more or first page brings fewer than pageSize rows or none; it gates
     * load-more and picks the footer text.
     */
    private boolean haveMore = true;

    private PullToRefreshActionListener listener;
    protected PullToRefreshListView pullToRefreshListView;
    protected AbstractPullToRefreshAdapter<T> mAdapter;
    protected TextView noDataTv;
    protected IDataRetrieve<T> mDataRetrieve;

    private TextView footerTv;
    private ProgressBar footerPb;

    private View footerView;
    /**
     * Timeline value of the last row shown, used as the cursor for the next older page.
     */
    private String lastItemTime;
    /**
     * Timeline value of the first row shown, used as the cursor on pull-down.
     */
    private String firstItemTime;
    protected int pageSize = SystemConstants.DEFAULT_PAGE_SIZE;

    protected SqliteDAO dao;
    private String tableName, keyField, timeLineField, selectionStr, orderStr;
    private Class entityClass;
    public PullToRefreshFragmentConfig config;
    /**
     * Built with the fragment through Handler's no-argument constructor, so it dispatches on the
     * looper of the thread that creates the fragment; background threads post here instead of
     * touching views.
     */
    protected PullToRefreshHandler mHandler = new PullToRefreshHandler<>(this);
    private static final String TAG = BasePullToRefreshFragment.class.getSimpleName();

    public interface PullToRefreshActionListener<T> {
        void viewDetail(View view, AbstractPullToRefreshAdapter<T> adapter, int position);
        void onParentRefresh(boolean isDropDown, boolean fromBottom);
        void afterSuccess();
        void onFragmentCreated(PullToRefreshListView pullToList);
        void onFragmentResume(PullToRefreshListView pullToList);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // Both contracts are optional; if the host is not a BasePullToRefreshActivity, mAdapter
        // and mDataRetrieve stay null and init returns early.
        if (context instanceof PullToRefreshActionListener) {
            listener = (PullToRefreshActionListener) context;
        }
        if (context instanceof BasePullToRefreshActivity) {
            BasePullToRefreshActivity activity = (BasePullToRefreshActivity) context;
            mAdapter = activity.getAdapter();
            mDataRetrieve = activity.getDataRetrieve();
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // mView is inflated once in onCreate, so a recreated view returns the same instance; init
        // runs again only while isFirstLoad still holds, such as before the first success or after
        // reset.
        if (isFirstLoad) {
            init();
        }
        return mView;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (listener != null) {
            listener.onFragmentResume(pullToRefreshListView);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflated in onCreate so the list exists before init and before
        // listener.onFragmentCreated receives it.
        mView = LayoutInflater.from(getActivity()).inflate(R.layout.pull_to_refresh_layout, null);
        noDataTv = (TextView) mView.findViewById(R.id.no_data_tv);
        pullToRefreshListView = (PullToRefreshListView) mView
                .findViewById(R.id.pull_refresh_list);

        pullToRefreshListView.getRefreshableView().setHeaderDividersEnabled(false);
        pullToRefreshListView.getRefreshableView().setFooterDividersEnabled(false);
        pullToRefreshListView.getRefreshableView().setVerticalScrollBarEnabled(false);
        pullToRefreshListView.getRefreshableView().setOverScrollMode(View.OVER_SCROLL_NEVER);
        pullToRefreshListView.getRefreshableView().setSelector(R.color.transparent);
        if (listener != null) {
            listener.onFragmentCreated(pullToRefreshListView);
        }
    }

    /**
     * 初始化
     */
    private void init() {
        Bundle bundle = getArguments();
        // A config assigned directly to the public field takes precedence over the one in the
        // arguments.
        if (config == null && bundle != null) {
            config = (PullToRefreshFragmentConfig) bundle.get("config");
        }

        // Without all three, no mode, listeners or adapter are set, so the list stays empty and
        // does not react to pulls.
        if (config == null || mAdapter == null || mDataRetrieve == null) {
            return;
        }
        // init real time
        isRealTime = config.isRealTime();
        isLoadAll = config.isLoadAll();
        pullToRefreshListView.setMode(config.getMode());

        // init native data retrieve
        timeLineField = config.getTimeLineField();
        tableName = config.getTableName();
        keyField = config.getKeyField();
        selectionStr = config.getSelection();
        orderStr = config.getOrder();
        entityClass = config.getEntityClass();

        initVariables();
        initListeners();

        pullToRefreshListView.setAdapter(mAdapter);
    }

    private void initVariables() {
        dao = SqliteDAO.getInstance();
    }

    private void initListeners() {
        pullToRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                if (!isLoading) {
                    loadRecords(firstItemTime, true);
                    onParentRefresh(true, false);
                }
            }
        });

        if (!isLoadAll) {
            pullToRefreshListView.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {

                @Override
                public void onLastItemVisible() {
                    // footerView exists only after the first success and only when not loading
                    // all, so load-more cannot start before the first page.
                    if (footerView != null) {
                        if (haveMore) {
                            if (!isLoading) {
                                loadRecords(lastItemTime, false);
                                onParentRefresh(false, false);
                            }
                        }
                    }
                }
            });
        }

        pullToRefreshListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Subtracts one for the row the list places ahead of the adapter items; clicks on
                // the footer are ignored.
                if (position <= mAdapter.getCount() + 1 && view != footerView) {
                    if (listener != null) {
                        listener.viewDetail(view, mAdapter, position - 1);
                    } else {
                        viewDetail(view, mAdapter, position - 1);
                    }
                }
            }
        });
    }

    public void loadRecords(String timeline, final boolean isDropDown) {
        JsonCallback dataLis = new JsonCallback() {
            @Override
            public void onSuccess(JSONObject res) {
                processData(res, isDropDown);
            }

            @Override
            public void onFailure(String err) {
                mHandler.obtainMessage(SystemConstants.NETWORK_ERROR).sendToTarget();
            }
        };

        isLoading = true;
        if(!isRealTime) {
            // The cache is read only on the first load of a non-real-time list, and only when the
            // table has rows matching selectionStr; every other load goes to mDataRetrieve with
            // dataLis.
            if (isFirstLoad && dao.checkTableCount(tableName, selectionStr) > 0) {
                getDataFromDb(timeline);
            } else {
                mDataRetrieve.getData(config, isDropDown, pageSize, timeline, dataLis);
            }
        }else{
            mDataRetrieve.getData(config, isDropDown, pageSize, timeline, dataLis);
        }
    }

    private void getDataFromDb(final String timeline) {
        if (!StringUtils.isBlank(tableName)) {
            // The query runs on its own thread; the rows come back through sendDataMsg to the
            // handler.
            new Thread() {
                @Override
                public void run() {
                    List<T> dataList = new ArrayList<>();
                    StringBuilder selection = new StringBuilder();

                    if (!StringUtils.isBlank(tableName)) {
                        if (!StringUtils.isBlank(timeline)) {
                            // Builds a clause such as timeLineField < 'X' and selectionStr, so
                            // only rows whose timeline sorts before the cursor return; the value
                            // is quoted and compared as text.
                            selection.append(timeLineField).append(" < '").append(timeline).append("'");
                            if (!StringUtils.isBlank(selectionStr))
                                selection.append(" and ");
                        }
                        if (!StringUtils.isBlank(selectionStr))
                            selection.append(selectionStr);
                        // This cursor only checks whether any row matches the same selection,
                        // order and pageSize limit; dao.loadAll then builds the entities, and no
                        // match leaves dataList empty.
                        Cursor cursor = dao.getRDb().query(tableName, null, selection
                                .toString(), null, null, null, StringUtils.isBlank(orderStr)?timeLineField  + " desc"
                                : orderStr, String.valueOf(pageSize));
                        if (cursor != null && cursor.getCount() > 0) {
                            dataList = dao.loadAll(tableName, selection.toString(), StringUtils
                                    .isBlank(orderStr) ? timeLineField + " desc" : orderStr,
                                    pageSize, entityClass);
                        }
                        if (cursor != null && !cursor.isClosed()) {
                            cursor.close();
                        }
                    }
                    // Cached rows are always reported as a pull-down from the database, which
                    // makes onSuccess follow them with a network pull-down.
                    sendDataMsg(dataList, true, true);
                }
            }.start();
        } else {
            // A blank table name is reported as a network error, which clears isLoading and ends
            // the refresh.
            mHandler.obtainMessage(SystemConstants.NETWORK_ERROR).sendToTarget();
        }
    }

    private void processData(final JSONObject data, final boolean isDropDown) {
        if (data != null) {
            new Thread() {

                @Override
                public void run() {
                    try {
                        // Every network result is held for 500 ms before parsing.
                        Thread.sleep(500);
                    } catch (InterruptedException e) {
                        Logger.error(TAG, e.getMessage());
                    }
                    // processReceivedData gets dao along with the raw JSON, together with the
                    // direction and page size.
                    ArrayList<T> dataList = mDataRetrieve.processReceivedData(config, dao, data, isDropDown, pageSize);
                    sendDataMsg(dataList, isDropDown, false);
                }
            }.start();
        } else {
            mHandler.obtainMessage(SystemConstants.NETWORK_ERROR).sendToTarget();
        }
    }

    private void sendDataMsg(List<T> dataList, boolean isDropDown, boolean dataFromDb) {
        // 4: update ui with loaded data
        Message msg = mHandler.obtainMessage(SystemConstants.SUCCESS, dataList);
        // The handler reads both flags back from this Bundle and the list from obj.
        Bundle data = new Bundle();
        data.putBoolean("isDropDown", isDropDown);
        data.putBoolean("dataFromDb", dataFromDb);
        msg.setData(data);
        msg.sendToTarget();
    }

    private void afterDataProcess(List<T> result, boolean isDropDown) {

        if (!ListUtils.isEmpty(result)) {
            // if pull down , check expire:
            if (isDropDown) {
                // expired or first load , just update ui
                if (isFirstLoad || (isRealTime && isLoadAll) || DataListUtils.isContentExpired(result, timeLineField, firstItemTime, pageSize)) {
                    mAdapter.setList(result);
                    // 数据过期
                    if (DataListUtils.isContentExpired(result, timeLineField, firstItemTime, pageSize)) {
                        // After a replace caused by expiry, paging restarts from the last row of
                        // the new page.
                        haveMore = true;
                        lastItemTime = DataListUtils.getTimeLineString(result.get(result.size() - 1), timeLineField);
                        toggleFooterView();
                    }
                } else {
                    mAdapter.addArrayToTop(result, keyField);
                }
                // Index 0 is taken as the newest row, so the next pull-down passes its timeline.
                firstItemTime = DataListUtils.getTimeLineString(result.get(0), timeLineField);
            } else {
                mAdapter.addArray(result);
            }

            // A later pull-down adds rows at the top and leaves lastItemTime and haveMore alone.
            // Example: with pageSize 20, a load-more of 12 rows sets haveMore false and the footer
            // shows no_more.
            if (!isDropDown || isFirstLoad) {
                //判断是否有更多数据
                if (result.size() < pageSize) {
                    haveMore = false;
                }
                lastItemTime = DataListUtils.getTimeLineString(result.get(result.size() - 1), timeLineField);
            }
        } else {
            // An empty pull-down after the first load keeps haveMore, since it says nothing about
            // older rows.
            if (!isDropDown || isFirstLoad)
                haveMore = false;
        }
    }

    private void onSuccess(boolean dataFromDb) {
        if (isFirstLoad) {
            // Cleared before the reload below, so loadRecords goes to mDataRetrieve and does not
            // read the cache again.
            isFirstLoad = false;
            // The footer is added once per first load, since reset removes it and sets it to null.
            if (footerView == null && !isLoadAll) {
                footerView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_ptr_load_more, null, false);
                footerPb = (ProgressBar) footerView.findViewById(R.id.loading_pb);
                footerTv = (TextView) footerView.findViewById(R.id.loading_tv);
                pullToRefreshListView.getRefreshableView().addFooterView(footerView);
            }
            toggleFooterView();
            //首次加载，首先展示缓存数据，然后刷新ListView，请求网络数据
            if(dataFromDb){
                loadRecords(firstItemTime, true);
            }else{
                pullToRefreshListView.onRefreshComplete();
            }
        } else {
            //刷新完成判断是否有更多数据
            pullToRefreshListView.onRefreshComplete();
            // Load-all lists have no footer to update.
            if (!isLoadAll) {
                toggleFooterView();
            }
        }
        afterSuccess();
    }

    private void toggleFooterView() {
        if (footerView != null) {
            if (haveMore) {
                footerTv.setText(R.string.loading);
                footerPb.setVisibility(View.VISIBLE);
            } else {
                footerTv.setText(R.string.no_more);
                footerPb.setVisibility(View.INVISIBLE);
            }
        }
    }

    public PullToRefreshListView getPullToRefreshListView() {
        return pullToRefreshListView;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {

            // HasRecordUpdated clears the list through reset first; UpdateFromBottom then loads
            // the next older page, and otherwise a pull-down refresh starts without scrolling the
            // list.
            boolean updated = data.getBooleanExtra("HasRecordUpdated", false);
            boolean fromBottom = data.getBooleanExtra("UpdateFromBottom", false);
            if (updated) {
                reset();
            }
            if (fromBottom) {
                if (!isLoading) {
                    loadRecords(lastItemTime, false);
                    onParentRefresh(false, true);
                }
            } else {
                pullToRefreshListView.setRefreshing(false);
            }
        }
    }

    public void refresh(boolean doScroll) {
        pullToRefreshListView.setRefreshing(doScroll);
    }


    public void reset() {
        // Restores the first-load state: the footer is removed and recreated on the next first
        // success, and with both timelines null the next load starts without a cursor.
        isFirstLoad = true;
        haveMore = true;
        if (footerView != null) {
            pullToRefreshListView.getRefreshableView().removeFooterView(footerView);
            footerView = null;
        }
        firstItemTime = null;
        lastItemTime = null;
        mAdapter.setList(null);
    }

    /**
     * Hook for subclasses, called on the handler's thread for each NETWORK_ERROR; every sender
     * here passes no object, so msg arrives null.
     */
    public void onNetworkError(String msg){

    }

    public void onParentRefresh(boolean isDropDown, boolean fromBottom) {
        if (listener != null) {
            listener.onParentRefresh(isDropDown, fromBottom);
        }
    }

    /**
     * Hook run before each result is applied, while isLoading is still true.
     */
    public void beforeSuccess(boolean isDropDown){

    }

    public void afterSuccess() {
        if (listener != null) {
            listener.afterSuccess();
        }
    }

    /**
     * Item-click target used only when no listener is attached; position is already the adapter
     * index.
     */
    public void viewDetail(View view, AbstractPullToRefreshAdapter<T> adapter, int position) {
    }

    public PullToRefreshFragmentConfig getConfig() {
        return config;
    }

    public boolean isFirstLoad() {
        return isFirstLoad;
    }

    public boolean isRealTime() {
        return isRealTime;
    }

    public String getFirstItemTime() {
        return firstItemTime;
    }

    public void setFirstItemTime(String time){
        firstItemTime = time;
    }

    public String getLastItemTime() {
        return lastItemTime;
    }

    public void setLastItemTime(String time){
        lastItemTime = time;
    }

    /**
     * Holds the fragment weakly so a queued message does not keep it alive; messages that arrive
     * after it is collected or detached are dropped, leaving isLoading unchanged.
     */
    static class PullToRefreshHandler<T> extends Handler {
        WeakReference<BasePullToRefreshFragment> mFragment;

        PullToRefreshHandler(BasePullToRefreshFragment fragment) {
            mFragment = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            BasePullToRefreshFragment fragment = mFragment.get();
            if (fragment != null && fragment.getContext() != null) {
                switch (msg.what) {
                    case SystemConstants.NETWORK_ERROR:
                        fragment.onNetworkError((String)msg.obj);
                        fragment.pullToRefreshListView.onRefreshComplete();
                        fragment.isLoading = false;
                        ToastUtils.showToast(R.string.network_error);
                        break;
                    case SystemConstants.SUCCESS:
                        Bundle data = msg.getData();
                        boolean isDropDown = data.getBoolean("isDropDown", true);
                        fragment.beforeSuccess(isDropDown);
                        // afterDataProcess must run first, because it updates haveMore and the
                        // timelines that onSuccess reads for the footer and the reload after the
                        // cache.
                        fragment.afterDataProcess((ArrayList) msg.obj, isDropDown);
                        fragment.isLoading = false;
                        fragment.onSuccess(data.getBoolean("dataFromDb"));
                        break;
                }
            }
        }
    }
}
