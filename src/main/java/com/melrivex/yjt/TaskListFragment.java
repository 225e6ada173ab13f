/*
 * Lists tasks using the shared pull-to-refresh base. onCreate sets a Task config with
 * "Task_AddTime" as the time-line field and installs a TaskAdapter and this fragment as the
 * loader. loadList ignores all paging values and fetches the whole list. parseList maps the "data"
 * array into Task objects. When data is ready, an empty-state view is toggled and the first value
 * is stored in preferences. Tapping a task opens TaskDetailActivity with its id.
 */
package com.melrivex.yjt;

import android.os.Bundle;
import android.view.View;

import com.google.gson.reflect.TypeToken;
import com.melrivex.yjt.adapter.BaseListAdapter;
import com.melrivex.yjt.adapter.TaskAdapter;
import com.melrivex.yjt.api.TaskApi;
import com.melrivex.yjt.base.PullToRefreshFragment;
import com.melrivex.yjt.bean.PullToRefreshFragmentConfig;
import com.melrivex.yjt.bean.Task;
import com.melrivex.yjt.callback.JsonCallback;
import com.melrivex.yjt.pulllist.PullListDataSource;
import com.melrivex.yjt.util.IntentUtils;
import com.melrivex.yjt.util.JsonUtils;
import com.melrivex.yjt.util.PrefUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 任务列表
 */
public class TaskListFragment extends PullToRefreshFragment<Task>
        implements PullListDataSource<Task> {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        config = new PullToRefreshFragmentConfig(Task.class);
        config.setTimeLineField("Task_AddTime");
        loader = this;

        adapter = new TaskAdapter(getActivity());

        // Uses listView during onCreate, so the base's onCreate has to have set it up already. The
        // row divider is removed.
        listView.getRefreshableView().setDivider(null);
    }

    @Override
    public ArrayList<Task> parseList(PullToRefreshFragmentConfig config, JSONObject json, boolean prepend,
                                   int pageSize) {
        JSONArray data = json.optJSONArray("data");
        ArrayList<Task> dataList = null;

        if (data != null) {
            dataList = JsonUtils.fromJson(data.toString(),
                    new TypeToken<ArrayList<Task>>() {
                    });
        }

        return dataList;
    }

    @Override
    public void notifyDataReady() {
        // The empty view shows only when the adapter holds zero items.
        noDataView.setVisibility(adapter.getCount()>0?View.GONE:View.VISIBLE);

        // Written under the same fixed key after every load, so it always holds the value from the
        // latest one.
        PrefUtils.putString("NewTechLastDate", getFirstValue());
    }

    @Override
    public void onItemClicked(View v, BaseListAdapter<Task> adapter, int position) {
        Task task = adapter.getItem(position);

        Bundle args = new Bundle();
        // The id is passed as a String under "id".
        args.putString("id", task.getTask_ID());

        IntentUtils.startActivity(getActivity(), TaskDetailActivity.class, args);
    }

    @Override
    public void loadList(PullToRefreshFragmentConfig config, boolean prepend, int pageIndex, String timeLine,
                         JsonCallback callback) {
        // The paging arguments and timeLine are all ignored, so every load requests the same list.
        TaskApi.getTaskList(callback);
    }

    @Override
    public void onResume() {
        super.onResume();
        // While still on the first page, resuming calls setRefreshing(false).
        if (isFirstPage()) {
            setRefreshing(false);
        }
    }
}
