/*
 * Shows a pull-to-refresh list of notices and opens a notice's detail screen when a row is tapped.
 * onCreate sets the title and registers a config, a NoticeAdapter and this activity as the data
 * source with the paged list base. The base uses loadList to fetch pages from MessageApi and
 * parseList to turn each reply's data array into Notice objects. Parsed pages are not written to a
 * local table here, and onDataReady stores the latest timestamp in preferences.
 */
package com.melrivex.yjt;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.melrivex.yjt.adapter.BaseListAdapter;
import com.melrivex.yjt.adapter.NoticeAdapter;
import com.melrivex.yjt.api.MessageApi;
import com.melrivex.yjt.base.PagedListActivity;
import com.melrivex.yjt.bean.Notice;
import com.melrivex.yjt.bean.PullToRefreshFragmentConfig;
import com.melrivex.yjt.bean.SystemMessage;
import com.melrivex.yjt.callback.JsonCallback;
import com.melrivex.yjt.pulllist.PullListDataSource;
import com.melrivex.yjt.util.IntentUtils;
import com.melrivex.yjt.util.JsonUtils;
import com.melrivex.yjt.util.PrefUtils;
import com.melrivex.yjt.util.StringUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class NoticeListActivity extends PagedListActivity<Notice> implements PullListDataSource<Notice> {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setTitle(R.string.kjrh_tzgg_title);
        // Pulls only from the start, with Notice_ID as the key field and Notice_ModifyTime as the
        // timeline field.
        PullToRefreshFragmentConfig config = new PullToRefreshFragmentConfig(
                Mode.PULL_FROM_START, "Notice_ID",
                "Notice_ModifyTime", SystemMessage.class);
        final BaseListAdapter<Notice> adapter = new NoticeAdapter(NoticeListActivity.this);
        this.addSingleConfig(config, adapter, NoticeListActivity.this);
    }

    @Override
    public ArrayList<Notice> parseList(PullToRefreshFragmentConfig config, JSONObject jsonObject, boolean init, int limit){
        // Returns null rather than an empty list when the reply lacks a data array; init and limit
        // are not used.
        JSONArray jsonArray = jsonObject.optJSONArray("data");
        if (jsonArray != null) {
            return JsonUtils
                    .fromJson(jsonArray.toString(),
                            new TypeToken<ArrayList<Notice>>() {
                            });
        }
        return null;
    }

    @Override
    public void onListItemClick(View view, BaseListAdapter<Notice> adapter, int position) {
        Notice item = adapter.getItem(position);
        Bundle args = new Bundle();
        // NoticeDetailActivity reads this plain id extra only when it receives no extraMap.
        args.putString("id", item.getNotice_ID());
        IntentUtils.startActivity(NoticeListActivity.this,
                NoticeDetailActivity.class, args);
    }

    @Override
    public void loadList(PullToRefreshFragmentConfig config, boolean init, int loadcount, String sortKeyValue, JsonCallback callback) {
        // Paging is handed to MessageApi as is: the init flag, count and sort key value are passed
        // straight through.
        MessageApi.getNoticeList(init, loadcount, sortKeyValue, callback);
    }

    @Override
    public void onListViewCreated(PullToRefreshListView listView) {
        ListView refreshableView = listView.getRefreshableView();
        // A null divider draws no line between the rows.
        refreshableView.setDivider(null);
    }

    @Override
    public void onDataReady() {
        // 保存最新消息的时间戳
        String timeLine = this.getCurrentTabTag();
        // An empty timeline value is not stored, so a blank never overwrites the last saved
        // MessageLastDate.
        if (!StringUtils.isEmpty(timeLine)) {
            PrefUtils.putString("MessageLastDate", timeLine);
        }
    }

}
