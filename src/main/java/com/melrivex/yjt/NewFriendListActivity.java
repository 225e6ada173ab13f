/*
 * Friend-request list built on PagedListActivity, with this class as its data source. loadList
 * asks MessageApi.getFriendRequests for the requests, and parseList turns the response's "data"
 * array into NewFriendRequest items. A tap opens the requester's contact details. Pull-to-refresh
 * is disabled, and the list reloads on resume only while it is on its first page.
 */
package com.melrivex.yjt;

import android.os.Bundle;
import android.view.View;

import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.melrivex.yjt.adapter.BaseListAdapter;
import com.melrivex.yjt.adapter.NewFriendAdapter;
import com.melrivex.yjt.api.MessageApi;
import com.melrivex.yjt.base.PagedListActivity;
import com.melrivex.yjt.bean.Contact;
import com.melrivex.yjt.bean.NewFriendRequest;
import com.melrivex.yjt.bean.PullToRefreshFragmentConfig;
import com.melrivex.yjt.callback.JsonCallback;
import com.melrivex.yjt.pulllist.PullListDataSource;
import com.melrivex.yjt.util.IntentUtils;
import com.melrivex.yjt.util.JsonUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class NewFriendListActivity extends PagedListActivity<NewFriendRequest>
		implements PullListDataSource<NewFriendRequest> {

	@Override protected void onCreate(Bundle savedInstanceState) {
		super.initPageSimple(savedInstanceState, false);
		setTitle(R.string.message_new_contact);
		// One list config with pull mode DISABLED, so reloads come from onListResumed rather than
		// from a pull gesture.
		addSingleConfig(new PullToRefreshFragmentConfig(PullToRefreshBase.Mode.DISABLED,
					"requestId", "requestId", NewFriendRequest.class),
				new NewFriendAdapter(this), this);
	}
	
	@Override public ArrayList<NewFriendRequest> parseList(
			PullToRefreshFragmentConfig config, JSONObject json,
			boolean isRefresh, int pageSize) {
		JSONArray list = json.optJSONArray("data");
		// A response without a "data" array yields null rather than an empty list. Otherwise Gson
		// parses the array through a TypeToken for ArrayList<NewFriendRequest>.
		return list != null ? JsonUtils.fromJson(list.toString(),
				new TypeToken<ArrayList<NewFriendRequest>>(){}) : null;
	}

	/**
	 * On resume the list reloads only while it is on its first page (isFirstPage()), passing false to
	 * refreshCurrentTab.
	 */
	@Override public void onListResumed(PullToRefreshListView listView) {
		if (isFirstPage()) {
			refreshCurrentTab(false);
		}
	}

	@Override public void loadList(PullToRefreshFragmentConfig config,
			boolean isAutoRefresh, int pageSize, String id,
			JsonCallback callback) {
		// Only the id argument is passed to the API; the page size and auto-refresh flag are not
		// used.
		MessageApi.getFriendRequests(id, callback);
	}

	@Override public void onListItemClick(View view,
			BaseListAdapter<NewFriendRequest> adapter, int position) {
		NewFriendRequest data = adapter.getItem(position);
		Bundle bundle = new Bundle();
		// Builds a Contact from the request, taking the name, the head image and the requester id
		// as a string, so the detail screen shows the person who sent the request.
		Contact contact = new Contact();
		contact.setUserName(data.getUserName());
		contact.setHeadImg(data.getHeadImg());
		contact.setContactUserId(String.valueOf(data.getRequestRequesterId()));
		bundle.putParcelable("contact", contact);
		IntentUtils.startActivity(this, ContactDetailActivity.class, bundle);
	}
}
