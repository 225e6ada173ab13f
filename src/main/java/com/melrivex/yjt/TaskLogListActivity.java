/*
 * Shows a paged, pull-to-refresh list of task log entries and opens the matching task screen when
 * an entry is tapped. onCreate registers one list config, a TaskLogAdapter and this activity as
 * the data source with the paged base. The base then calls loadList to fetch a page through
 * TaskApi and parseList to turn the JSON reply into TaskLog items.
 */
package com.melrivex.yjt;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.melrivex.yjt.adapter.BaseListAdapter;
import com.melrivex.yjt.adapter.TaskLogAdapter;
import com.melrivex.yjt.api.TaskApi;
import com.melrivex.yjt.base.PagedListActivity;
import com.melrivex.yjt.bean.PullToRefreshFragmentConfig;
import com.melrivex.yjt.bean.TaskLog;
import com.melrivex.yjt.callback.JsonCallback;
import com.melrivex.yjt.pulllist.PullListDataSource;
import com.melrivex.yjt.util.IntentUtils;
import com.melrivex.yjt.util.JsonUtils;
import com.melrivex.yjt.util.StringUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class TaskLogListActivity extends PagedListActivity<TaskLog> implements
		PullListDataSource<TaskLog> {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Refreshing is allowed only from the top of the list. The config hands the paged base the
		// Relation_ID and Relation_AddTime field names and the TaskLog class.
		PullToRefreshFragmentConfig config = new PullToRefreshFragmentConfig(
				Mode.PULL_FROM_START, "Relation_ID", "Relation_AddTime",
				TaskLog.class);
		setTitle(R.string.kjrh_task_log);
		addSingleConfig(config, new TaskLogAdapter(this), this);

	}

	@Override
	public ArrayList<TaskLog> parseList(PullToRefreshFragmentConfig config,
			JSONObject json, boolean isRefresh, int pageSize) {
		// Deserialises the "data" array with a Gson TypeToken. A reply without that array gives
		// null, not an empty list.
		JSONArray dataArray = json.optJSONArray("data");
		if (dataArray != null) {
			return JsonUtils.fromJson(dataArray.toString(),
					new TypeToken<ArrayList<TaskLog>>() {
					});
		}
		return null;
	}

	@Override
	public void onListItemClick(View view,
			BaseListAdapter<TaskLog> mAdapter, int position) {
		TaskLog log = mAdapter.getItem(position);
		Intent intent = new Intent();
		// edit_mode and keyId are the extras a target screen such as TrainingActivity reads to
		// open an existing record.
		intent.putExtra("edit_mode", true);
		intent.putExtra("keyId", log.getRelation_ModelID());
		// Without a task ID the log's own task type picks the target screen
		intent.setAction("com.melrivex.yjt.TASK_TYPE"
				+ (StringUtils.isEmpty(log.getTask_ID()) ? log
						.getRelation_TaskTypeID() : log.getTask_TypeID()));
		IntentUtils.startActivity(this, intent);
	}

	@Override
	public void loadList(PullToRefreshFragmentConfig config,
			boolean isRefresh, int pageSize, String timeline, JsonCallback callback) {
		// The timeline from the base is passed through for paging, along with a fixed "0"
		// argument.
		TaskApi.getTaskLogList(isRefresh, pageSize, timeline, callback, "0");
	}

	@Override
	public void onListViewCreated(PullToRefreshListView mListView) {
		mListView.getRefreshableView().setDivider(null);
	}
}
