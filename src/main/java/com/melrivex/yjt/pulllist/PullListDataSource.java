package com.melrivex.yjt.pulllist;

import com.melrivex.yjt.bean.PullToRefreshFragmentConfig;
import com.melrivex.yjt.callback.JsonCallback;

import java.util.ArrayList;

import org.json.JSONObject;

public interface PullListDataSource <T> {

	void loadList(PullToRefreshFragmentConfig config, boolean refresh, int page, String targetUrl,
                  JsonCallback callback);

	/**
	 * Receives the same config, refresh flag and page as loadList, plus the JSON response.
	 */
	ArrayList<T> parseList(PullToRefreshFragmentConfig config, JSONObject response,
                           boolean refresh, int page);
}
