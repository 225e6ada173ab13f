/*
 * Lists system push messages on a single pull-to-refresh page. onCreate registers one config keyed
 * by messageId, together with the adapter and this activity as its data source. loadList and
 * parseList serve that config: one fetches a page from MessageApi, the other turns the response's
 * data array into SystemMessage objects. onDataReady saves the current id in preferences under
 * SysMessageLastId, and tapping an item starts the action named in the message's JSON parameters.
 */
package com.melrivex.yjt;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.melrivex.yjt.adapter.BaseListAdapter;
import com.melrivex.yjt.adapter.SystemMessageAdapter;
import com.melrivex.yjt.api.MessageApi;
import com.melrivex.yjt.base.PagedListActivity;
import com.melrivex.yjt.bean.PullToRefreshFragmentConfig;
import com.melrivex.yjt.bean.SystemMessage;
import com.melrivex.yjt.callback.JsonCallback;
import com.melrivex.yjt.pulllist.PullListDataSource;
import com.melrivex.yjt.util.IntentUtils;
import com.melrivex.yjt.util.JsonUtils;
import com.melrivex.yjt.util.Logger;
import com.melrivex.yjt.util.PrefUtils;
import com.melrivex.yjt.util.StringUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SystemMessageListActivity extends PagedListActivity<SystemMessage> implements PullListDataSource<SystemMessage> {

    private static final String TAG = "SystemMessageListActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.message_system);
        // The list can be pulled only from the top, and SystemMessage is the item class the config
        // parses into.
        PullToRefreshFragmentConfig config = new PullToRefreshFragmentConfig(PullToRefreshBase.Mode.PULL_FROM_START, "messageId", "messageId", SystemMessage.class);
        addSingleConfig(config, new SystemMessageAdapter(this), this);
    }

    @Override
    public void loadList(PullToRefreshFragmentConfig config, boolean isRefresh, int pageSize, String lastId, JsonCallback callback) {
        // An empty lastId asks for the first page with id 0; any other value must be numeric, or
        // Long.parseLong throws NumberFormatException.
        MessageApi.getPushMessageList(isRefresh, pageSize, StringUtils.isEmpty(lastId)? 0L : Long.parseLong(lastId), callback);
    }

    @Override
    public ArrayList<SystemMessage> parseList(PullToRefreshFragmentConfig config, JSONObject jsonObject, boolean isRefresh, int pageSize) {
        // optJSONArray gives null when "data" is missing or not an array, and in that case null is
        // returned instead of an empty list.
        JSONArray dataArray = jsonObject.optJSONArray("data");
        if (dataArray != null) {
            return JsonUtils.fromJson(dataArray.toString(), new TypeToken<ArrayList<SystemMessage>>(){});
        }
        return null;
    }

    @Override
    public void onListViewCreated(PullToRefreshListView listView) {
        ListView actualListView = listView.getRefreshableView();
        // Removes the dividers between rows.
        actualListView.setDivider(null);
    }

    @Override
    public void onDataReady() {
        // The current tab tag is treated as the latest message id, so it must parse as a long
        // before it is stored.
        String latestId = getCurrentTabTag();
        if (!StringUtils.isEmpty(latestId)) {
            PrefUtils.putLong("SysMessageLastId", Long.parseLong(latestId));
        }
    }

    @Override
    public void onListItemClick(View view, BaseListAdapter<SystemMessage> adapter, int position) {
        SystemMessage message = adapter.getItem(position);

        try {
            // messageParam must be JSON object text. If it is not, the error is only logged, and
            // an empty action also makes the tap do nothing. The whole raw parameter string is
            // passed on as "extraMap", not just the action.
            JSONObject jsonObject = new JSONObject(message.getMessageParam());
            String action = jsonObject.optString("action");
            if (!StringUtils.isEmpty(action)) {
                Bundle args = new Bundle();
                args.putString("extraMap", message.getMessageParam());
                IntentUtils.startActivityAction(this, action, args);
                return;
            }
        } catch (JSONException e) {
            Logger.error(TAG, e.getMessage());
        }
    }
}
