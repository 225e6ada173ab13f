package com.melrivex.yjt.pulllist;

import com.melrivex.yjt.bean.PullToRefreshFragmentConfig;
import com.melrivex.yjt.callback.JsonCallback;

import java.util.ArrayList;

import org.json.JSONObject;

public interface PullListDataSource <T> {

	void loadList(PullToRefreshFragmentConfig config, boolean refresh, int pageSize, String timeline,
                  JsonCallback callback);

	/**
	 * Receives the same config, refresh flag and page size as loadList, plus the JSON response.
	 */
	ArrayList<T> parseList(PullToRefreshFragmentConfig config, JSONObject response,
                           boolean refresh, int pageSize);
}
