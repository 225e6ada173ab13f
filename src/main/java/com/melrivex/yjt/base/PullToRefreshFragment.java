/*
 * Shows a pull-to-refresh list that pages through records by a time field, with settings from the
 * "config" argument and the adapter and loader from the host activity. A pull from the top, or
 * reaching the last item, calls fetchPage. On a non-realtime first load with matching cached rows,
 * fetchPage reads SQLite; otherwise it asks the loader over the network. Either path works on a
 * background thread and posts to RefreshHandler, which applies the batch with showList and then
 * calls requestData. The loading flag keeps requests from overlapping.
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
import com.melrivex.yjt.adapter.BaseListAdapter;
import com.melrivex.yjt.bean.PullToRefreshFragmentConfig;
import com.melrivex.yjt.callback.JsonCallback;
import com.melrivex.yjt.constant.SystemConstants;
import com.melrivex.yjt.dao.SqliteDAO;
import com.melrivex.yjt.pulllist.PullListDataSource;
import com.melrivex.yjt.util.DaoUtil;
import com.melrivex.yjt.util.ListUtils;
import com.melrivex.yjt.util.Logger;
import com.melrivex.yjt.util.StringUtils;
import com.melrivex.yjt.util.ToastUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * @param <T> 实体类转型。
 */

public class PullToRefreshFragment<T> extends BaseFragment {
    private static final String TAG = PullToRefreshFragment.class.getSimpleName();
    /**
     * Read from the "config" argument in initConfig only while still null, so a value set directly
     * before the view is created is kept.
     */
    public PullToRefreshFragmentConfig config; //列表信息配置，需要通过传递Bundle给Fragment传递参数
    protected View rootView;
    protected PullToRefreshListView listView;
    protected TextView noDataView;
    protected BaseListAdapter<T> adapter; //adapter需要和loader一一对应
    protected PullListDataSource<T> loader; //请求网络和处理返回数据逻辑
    /**
     * Assigned in initConfig; fetchPage uses it, so fetching must only start after initConfig has
     * run.
     */
    protected SqliteDAO dao;

    /**
     * Copies of config values made in initConfig; realTime bypasses the database cache, loadAll
     * drops the footer and bottom paging.
     */
    private boolean realTime;
    private boolean loadAll;
    private String timeField;
    private String tableName;
    private String keyField;
    private String selection;
    private String order;
    private Class entityClass;

    private ListCallback listener;
    /**
     * True until requestData handles the first batch, and again after reset; it decides whether
     * showList replaces rows and whether fetchPage may use the cache.
     */
    private boolean firstPage = true;
    /**
     * Cleared when a bottom load or first page returns nothing or fewer than pageSize rows; drives
     * the footer text and gates bottom loading.
     */
    private boolean hasMore = true;
    private View footerView;
    private ProgressBar footerProgress;
    private TextView footerText;
    protected int pageSize = SystemConstants.DEFAULT_PAGE_SIZE;
    /**
     * Time value of the first shown row, sent as the boundary for pull refreshes and for the cache
     * where clause.
     */
    private String firstValue;
    /**
     * Time value of the last shown row, sent as the boundary when the next page is loaded from the
     * bottom.
     */
    private String lastValue;
    /**
     * Set in fetchPage and cleared by the handler on success or error, so pulls and bottom loads
     * are ignored while a request runs.
     */
    private boolean loading;

    /**
     * Created during field initialization, so it posts to the Looper of the thread that constructs
     * the fragment; background threads reach the list only through it.
     */
    protected RefreshHandler handler = new RefreshHandler<T>(this);

    /**
     * Holds the fragment weakly so queued messages do not keep it alive.
     */
    static class RefreshHandler<T> extends Handler {
        WeakReference<PullToRefreshFragment> fragmentRef;

        RefreshHandler(PullToRefreshFragment fragment) {
            fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            PullToRefreshFragment fragment = fragmentRef.get();
            // Drops results that arrive after the fragment was collected or detached.
            if (fragment == null || fragment.getContext() == null) {
                return;
            }

            switch (msg.what) {
                case SystemConstants.NETWORK_ERROR:
                    // Every NETWORK_ERROR in this class is sent without an obj, so the message
                    // passed here is null.
                    fragment.onRequestFailed((String) msg.obj);
                    fragment.listView.onRefreshComplete();
                    fragment.loading = false;
                    ToastUtils.showToast(R.string.network_error);
                    break;
                case SystemConstants.SUCCESS:
                    Bundle data = msg.getData();
                    // A missing flag counts as a pull refresh.
                    boolean isDropDown = data.getBoolean("isDropDown", true); //true下拉刷新，false上拉加载
                    boolean dataFromDb = data.getBoolean("dataFromDb");
                    fragment.onRefreshFinished(isDropDown);
                    fragment.showList((ArrayList) msg.obj, isDropDown);
                    // Cleared before requestData, because requestData may start another fetch,
                    // which sets it again.
                    fragment.loading = false;
                    fragment.requestData(dataFromDb);
                    break;
            }

        }
    }

    public void onItemClicked(View view, BaseListAdapter<T> adapter, int position) {

    }

    /**
     * An empty batch ends paging only for a bottom load or the first page, so an empty pull
     * refresh on a later page keeps hasMore.
     */
    private void showList(List<T> items, boolean isDropDown) {
        if (ListUtils.isEmpty(items)) {
            if (!isDropDown || firstPage) {
                hasMore = false;
            }

            return;
        }

        // A pull replaces all rows on the first page, when realTime and loadAll are both set, or
        // when DaoUtil.hasNewerLast reports true for this batch; otherwise the new rows are merged
        // on keyField above the old ones.
        if (isDropDown) {
            //下拉刷新
            if (firstPage || realTime && loadAll || DaoUtil.hasNewerLast(items, timeField, firstValue, pageSize)) {
                //刷新返回的数据与上一页一页比，有没有更新
                adapter.setItems(items); //清空后显示

                // Asked again because the replace branch is also taken on the first page; only a
                // true result reopens paging and moves lastValue to this batch's last row.
                boolean hasNew = DaoUtil.hasNewerLast(items, timeField, firstValue, pageSize);
                if (hasNew) {
                    //刷新结果后下拉还可以继续加载直到最后，显示“正在加载”
                    hasMore = true;
                    lastValue = DaoUtil.getFieldValue(items.get(items.size() - 1), timeField);
                    updateFooter();
                }
            } else {
                //合并到上一页，上方新数据拼接到上一批数据的前面
                adapter.mergeItems(items, keyField);
            }

            //刷新结果的第一个作为起始值
            firstValue = DaoUtil.getFieldValue(items.get(0), timeField);
        } else {
            // Bottom loads add rows after the current ones and leave firstValue alone.
            adapter.appendItems(items);
        }

        // With pageSize 20, a batch of 12 rows sets hasMore false, while a full 20 leaves it true
        // for another bottom load.
        if (!isDropDown || firstPage) {
            if (items.size() < pageSize) {
                hasMore = false; //无更多数据
            }

            //最后一个记录的时间即是尾界线
            lastValue = DaoUtil.getFieldValue(items.get(items.size() - 1), timeField);
        }
    }

    /**
     * The two flags travel in the Bundle because obj already carries the list.
     */
    private void sendResult(List<T> items, boolean isDropDown, boolean dataFromDb) {
        Message msg = handler.obtainMessage(SystemConstants.SUCCESS, items);
        Bundle data = new Bundle();
        data.putBoolean("isDropDown", isDropDown);
        data.putBoolean("dataFromDb", dataFromDb);
        msg.setData(data);
        msg.sendToTarget();
    }

    /**
     * A null json is treated as a network error. Parsing runs on a new thread after a 500 ms
     * pause; an interrupt during the pause is only logged and parsing continues.
     */
    private void loadFromNetwork(final JSONObject json, final boolean isDropDown) {
        if (json != null) {
            new Thread(){
                public void run() {
                    try {
                        Thread.sleep(500);
                    } catch (InterruptedException e) {
                        Logger.error(TAG, e.getMessage());
                    }

                    List<T> items = loader.parseList(config, json, isDropDown, pageSize);

                    sendResult(items, isDropDown, false);
                }
            }.start();
        } else {
            handler.obtainMessage(SystemConstants.NETWORK_ERROR).sendToTarget();
        }
    }

    //通过数据源异步请求，返回后使用handler发送消息继续执行
    public void fetchPage(final String firstValue, final boolean isDropDown) {
        // Both outcomes end in a handler message, which clears loading.
        JsonCallback callback = new JsonCallback() {
            @Override
            public void onFailure(String message) {
                handler.obtainMessage(SystemConstants.NETWORK_ERROR).sendToTarget();
            }

            @Override
            public void onSuccess(JSONObject json) {
                loadFromNetwork(json, isDropDown);
            }
        };

        loading = true;
        // The cache is used only for a non-realtime first page whose table has rows matching
        // selection; later pages and realtime lists go to the loader.
        if (!realTime && firstPage && dao.checkTableCount(tableName, selection) > 0) {
            loadFromDb(firstValue);
        } else {
            loader.loadList(config, isDropDown, pageSize, firstValue, callback);
        }
    }

    /**
     * Reads up to pageSize cached rows older than firstValue, newest first unless order is set,
     * and reports them as a pull refresh from the database. With timeField t, firstValue X and
     * selection type=1, the clause is t < 'X' and type=1; with no firstValue, it is just type=1.
     * An empty tableName is reported as a network error.
     */
    private void loadFromDb(final String firstValue) {
        if (!StringUtils.isEmpty(tableName)) {
            new Thread(){
                public void run() {
                    List<T> items = new ArrayList<T>();
                    StringBuilder whereClause = new StringBuilder();
                    if (!StringUtils.isEmpty(tableName)) {
                        if (!StringUtils.isEmpty(firstValue)) {
                            whereClause.append(timeField).append(" < '").append(firstValue).append("'");
                            if (!StringUtils.isEmpty(selection)) {
                                whereClause.append(" and ");
                            }
                        }
                        if (!StringUtils.isEmpty(selection)) {
                            whereClause.append(selection);
                        }

                        // This query only checks that rows exist; the rows come from dao.loadAll
                        // with the same clause, order and pageSize, and the cursor is closed
                        // afterwards.
                        Cursor cursor = dao.getRDb().query(tableName, null, whereClause.toString(), null, null, null,
                                StringUtils.isEmpty(order) ? timeField + " desc" : order, String.valueOf(pageSize));

                        if (cursor != null && cursor.getCount() > 0) {
                            items = dao.loadAll(tableName, whereClause.toString(),
                                    StringUtils.isEmpty(order) ? timeField + " desc" : order, pageSize, entityClass);
                        }
                        if (cursor != null && !cursor.isClosed()) {
                            cursor.close();
                        }
                    }

                    sendResult(items, true, true);
                }
            }.start();
        } else {
            handler.obtainMessage(SystemConstants.NETWORK_ERROR).sendToTarget();
        }
    }

    /**
     * The first batch flips firstPage and adds the footer unless loadAll. If that batch came from
     * the cache, it starts a network pull from the new firstValue. That fetch skips the cache
     * because firstPage is now false.
     */
    private void requestData(boolean dataFromDb) {
        if (firstPage) {
            firstPage = false;
            if (footerView == null && !loadAll) {
                //初始化底部View
                footerView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_ptr_load_more, null, false);
                footerProgress = (ProgressBar) footerView.findViewById(R.id.loading_pb);
                footerText = (TextView) footerView.findViewById(R.id.loading_tv);
                listView.getRefreshableView().addFooterView(footerView);
            }

            updateFooter();

            if (dataFromDb) {
                fetchPage(firstValue, true);
            } else {
                listView.onRefreshComplete();
            }
        } else {
            listView.onRefreshComplete();

            if (!loadAll) {
                updateFooter();
            }
        }

        // Called after every successful batch, including a cached one whose network pull is still
        // pending.
        notifyDataReady();
    }

    private void setupListeners() {
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> ptrListView) {
                // The boundary for a pull is the newest row shown.
                if (!loading) {
                    fetchPage(firstValue, true);
                    setLoadingState(true, false);
                }
            }
        });

        // Bottom paging also needs the footer, which only exists after the first batch.
        if (!loadAll) {
            listView.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
                @Override
                public void onLastItemVisible() {
                    if (footerView != null && hasMore && !loading) {
                        fetchPage(lastValue, false);
                        setLoadingState(false, false);
                    }
                }
            });
        }

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 is not a data row, so positions are shifted down by one, and the
                // footer is excluded by its view. A ListCallback host takes the click; otherwise
                // the overridable onItemClicked does.
                if (position <= adapter.getCount() + 1 && position > 0 && view != footerView) {
                    if (listener != null) {
                        listener.onListItemClick(view, adapter, position - 1);
                    } else {
                        onItemClicked(view, adapter, position - 1);
                    }
                }
            }
        });
    }

    /**
     * Does nothing before requestData builds the footer or after reset removes it.
     */
    private void updateFooter() {
        if (footerView != null) {
            if (hasMore) {
                footerText.setText(R.string.loading);
                footerProgress.setVisibility(View.VISIBLE);
            } else {
                //显示没有更多数据
                footerText.setText(R.string.no_more);
                footerProgress.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Returns without setting listeners or the adapter if config, adapter or loader is missing.
     * The adapter and loader come from onAttach.
     */
    private void initConfig() {
        Bundle arguments = getArguments(); //通过Fragment.setArguments(Bundle bundle)传递过来的值
        if (config == null && arguments != null) {
            config = (PullToRefreshFragmentConfig) arguments.get("config");
        }

        if (config == null || adapter == null || loader == null) {
            return;
        }

        //adapter和loader是Activity中传过来的
        realTime = config.isRealTime();
        loadAll = config.isLoadAll();
        listView.setMode(config.getMode());
        timeField = config.getTimeLineField();
        tableName = config.getTableName();
        keyField = config.getKeyField();
        selection = config.getSelection();
        order = config.getOrder();
        entityClass = config.getEntityClass();

        // dao is set before the listeners, since any listener can call fetchPage.
        initDao();
        setupListeners();

        listView.setAdapter(adapter);
    }

    private void initDao() {
        dao = SqliteDAO.getInstance();
    }

    public void setRefreshing(boolean refreshing) {
        listView.setRefreshing(refreshing);
    }

    public void setLoadingState(boolean isDropDown, boolean fromBottom) {
        if (listener != null) {
            listener.onLoadingChanged(isDropDown, fromBottom);
        }
    }

    public void notifyDataReady() {
        if (listener != null) {
            listener.onDataReady();
        }
    }

    //请求失败之后，在handler中回调
    public void onRequestFailed(String message) {
    }

    // 请求完成，刷新列表UI之前执行
    public void onRefreshFinished(boolean isDropDown) {

    }

    /**
     * Setting this true makes the next batch replace the rows and lets the next fetch use the
     * cache.
     */
    public void setFirstPage(boolean b) {
        firstPage = b;
    }

    public PullToRefreshListView getListView() {
        return listView;
    }

    /**
     * Returns paging to its start: the footer is removed so requestData rebuilds it, the
     * boundaries are cleared and the adapter emptied. No fetch is started.
     */
    public void reset() {
        firstPage = true;
        hasMore = true;
        if (footerView != null) {
            listView.getRefreshableView().removeFooterView(footerView);
            footerView = null;
        }

        firstValue = null;
        lastValue = null;
        adapter.setItems(null);
    }

    /**
     * Recomputes both boundaries from the rows the adapter already holds, leaving them null when
     * it is empty.
     */
    public void refreshBoundaryValues() {
        firstValue = null;
        lastValue = null;

        List<T> items = adapter.getItems();
        if (items.size() > 0) {
            //adapter中已显示而没有刷新
            firstValue = DaoUtil.getFieldValue(items.get(0), timeField);
            lastValue = DaoUtil.getFieldValue(items.get(items.size() - 1), timeField);
        }
    }

    public boolean isFirstPage() {
        return firstPage;
    }

    public String getFirstValue() {
        return firstValue;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();

        if(listener!=null){
            listener.onListResumed(listView);
        }
    }

    /**
     * On RESULT_OK, HasRecordUpdated first clears the list. UpdateFromBottom then loads the next
     * page from lastValue unless a request runs; lastValue is null after a reset. Without
     * UpdateFromBottom, the pull indicator is stopped.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if(resultCode == Activity.RESULT_OK){
            boolean updated = data.getBooleanExtra("HasRecordUpdated",false);
            boolean fromBottom = data.getBooleanExtra("UpdateFromBottom",false);

            if(updated){
                reset();
            }

            if(fromBottom){
                if(!loading){
                    fetchPage(lastValue,false);
                    setLoadingState(false,true);
                }
            }else {
                listView.setRefreshing(false);
            }
        }
    }

    /**
     * The listener comes from any host implementing ListCallback, and the adapter and loader from
     * a PagedListActivity. This runs before onCreateView, where initConfig needs them.
     */
    public void onAttach(Context context) {
        super.onAttach(context);

        if (context instanceof ListCallback) {
            listener = (ListCallback) context;
        }

        if (context instanceof PagedListActivity) {
            PagedListActivity baseActivity = (PagedListActivity) context;
            adapter = baseActivity.getCurrentData(); //<T>adapter
            loader = baseActivity.getDataCallback(); //<T>loader
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Views are built once here rather than in onCreateView, so the same rootView and list are
        // returned each time the view is recreated.
        rootView = LayoutInflater.from(getActivity()).inflate(R.layout.pull_to_refresh_layout, null);
        noDataView = (TextView) rootView.findViewById(R.id.no_data_tv);
        listView = (PullToRefreshListView) rootView.findViewById(R.id.pull_refresh_list);

        listView.getRefreshableView().setHeaderDividersEnabled(false);
        listView.getRefreshableView().setFooterDividersEnabled(false);
        listView.getRefreshableView().setVerticalScrollBarEnabled(false);
        listView.getRefreshableView().setOverScrollMode(View.OVER_SCROLL_NEVER);
        listView.getRefreshableView().setSelector(R.color.transparent);
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // initConfig runs only while firstPage is true, so a view recreated after data arrived
        // reuses the existing setup, while one recreated after reset sets it up again.
        if (firstPage) {
            initConfig();
        }

        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        if(listener!=null){
            listener.onListViewCreated(listView);
        }
    }

    /**
     * A host receives these only by implementing this interface, as checked in onAttach.
     */
    public interface ListCallback<T> {
        void onListItemClick(View view, BaseListAdapter<T> adapter, int position);

        //List加载状态改变
        void onLoadingChanged(boolean isDropDown, boolean fromBottom);

        //一批数据加载完毕，此时用户可以看见列表了。方便隐藏列表加载状态的View
        void onDataReady();

        void onListViewCreated(PullToRefreshListView listView);

        void onListResumed(PullToRefreshListView listView);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
