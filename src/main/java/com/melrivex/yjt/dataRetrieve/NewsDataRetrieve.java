/*
 * Fetches pages of news and turns the JSON reply into News objects. getData sends the request,
 * then processReceivedData parses the reply's data array and, on a pull-down refresh, replaces the
 * cached rows in the table, key and timeline fields named by the config.
 */
package com.melrivex.yjt.dataRetrieve;

import com.google.gson.reflect.TypeToken;
import com.melrivex.yjt.bean.News;
import com.melrivex.yjt.bean.PullToRefreshFragmentConfig;
import com.melrivex.yjt.dao.SqliteDAO;
import com.melrivex.yjt.model.NewsModel;
import com.melrivex.yjt.callback.JsonCallback;
import com.melrivex.yjt.util.DataListUtils;
import com.melrivex.yjt.util.GsonUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class NewsDataRetrieve implements IDataRetrieve<News> {
	@Override
	public void getData(PullToRefreshFragmentConfig config, boolean isDropDown, int pageSize, String timeline, JsonCallback listener) {
		// Passes the paging direction, page size and timeline cursor straight through; the config
		// argument is not used here.
		NewsModel.loadNewsList(isDropDown, pageSize, timeline, listener, "NewsList/AppGetList", null);
	}

	@Override
	public ArrayList<News> processReceivedData(PullToRefreshFragmentConfig config, SqliteDAO dao, JSONObject response, boolean isPullDown, int pageSize) {
		ArrayList<News> receivedNews = null;
		// optJSONArray yields null when data is missing or not an array, and the method then
		// returns null rather than an empty list.
		JSONArray newsData = response.optJSONArray("data");
		if (newsData != null) {
			receivedNews = GsonUtils.getEntity(newsData.toString(), new TypeToken<ArrayList<News>>() {
			});

			// Only a pull-down refresh writes to the local table; loading older pages returns the
			// items without storing them.
			if (isPullDown)
				DataListUtils.deleteAndInsertDataArray(dao, receivedNews, config.getTableName(), config.getKeyField(), config.getTimeLineField(), pageSize);
		}
		return receivedNews;
	}
}
