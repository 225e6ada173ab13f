/*
 * Contract for a paged list source: getData requests one page and hands the JSON to a callback;
 * processReceivedData then turns that response into typed items, possibly storing them through the
 * DAO.
 */
package com.melrivex.yjt.dataRetrieve;

import com.melrivex.yjt.bean.PullToRefreshFragmentConfig;
import com.melrivex.yjt.dao.SqliteDAO;
import com.melrivex.yjt.callback.JsonCallback;

import java.util.ArrayList;

import org.json.JSONObject;

public interface IDataRetrieve<T> {
	void getData(PullToRefreshFragmentConfig config, boolean isPullDown,
                 int pageSize, String timeline, JsonCallback jsonListener);

	ArrayList<T> processReceivedData(PullToRefreshFragmentConfig config,
                                     SqliteDAO dao, JSONObject response, boolean isPullDown,
                                     int pageSize);
}
