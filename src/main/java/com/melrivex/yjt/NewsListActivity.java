/*
 * Shows a pull-to-refresh list of news items, optionally limited to one news type passed in the
 * intent. onCreate builds the list config and registers it with a NewsAdapter and this activity as
 * the data source of the paged list base. Through that interface the base uses loadList to fetch a
 * page, parseList to turn the JSON reply into News objects, and onDataReady to record the latest
 * timestamp. On the first load, parsed items also go to the local SQLite cache, and tapping a row
 * opens the reader with that item's id.
 */
package com.melrivex.yjt;

import android.os.Bundle;
import android.view.View;

import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.melrivex.yjt.adapter.BaseListAdapter;
import com.melrivex.yjt.adapter.NewsAdapter;
import com.melrivex.yjt.api.NewsApi;
import com.melrivex.yjt.base.PagedListActivity;
import com.melrivex.yjt.bean.News;
import com.melrivex.yjt.bean.PullToRefreshFragmentConfig;
import com.melrivex.yjt.callback.JsonCallback;
import com.melrivex.yjt.dao.SqliteDAO;
import com.melrivex.yjt.pulllist.PullListDataSource;
import com.melrivex.yjt.util.DaoUtil;
import com.melrivex.yjt.util.IntentUtils;
import com.melrivex.yjt.util.JsonUtils;
import com.melrivex.yjt.util.PrefUtils;
import com.melrivex.yjt.util.StringUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 新闻列表
 */
public class NewsListActivity extends PagedListActivity<News> implements PullListDataSource<News> {
	/**
	 * 新闻类型
	 */
	private String newsType;
	/**
	 * 是否访问新接口
	 */
	private boolean isRepository;

	@Override
	public ArrayList<News> parseList(PullToRefreshFragmentConfig config, JSONObject jsonObject, boolean init, int limit){
		// Stays null when the reply has no "data" array, so callers then get null rather than an
		// empty list.
		ArrayList<News> newsList = null;
		JSONArray jsonArray = jsonObject.optJSONArray("data");
		if (jsonArray != null) {
			newsList = JsonUtils.fromJson(jsonArray.toString(), new TypeToken<ArrayList<News>>() {
			});
			// Only the initial load (init true) rewrites the local cache; later pages are returned
			// without being stored. The table, key field and timeline field come from the config
			// built in onCreate (View_NewsList, NewsID, UpdateTime), and limit is passed through
			// to DaoUtil.replaceWithLimit.
			if (init) {
				DaoUtil.replaceWithLimit(SqliteDAO.getInstance(), newsList, config.getTableName(), config.getKeyField(), config.getTimeLineField(), limit);
			}
		}
		return newsList;
	}

	@Override
	public void onListItemClick(View view, BaseListAdapter<News> adapter, int position) {
		News item = adapter.getItem(position);
		// The adapter may return null for the position, and then the tap does nothing.
		if (item != null) {
			Bundle args = new Bundle();
			args.putLong("id", item.getNewsID());
			// NewsReaderActivity fetches the article from this endpoint path and uses the same
			// path when the extra is missing.
			args.putString("source", "YSYPTMobileNews/Get");
			IntentUtils.startActivity(NewsListActivity.this, NewsReaderActivity.class, args);
		}
	}

	@Override
	public void loadList(PullToRefreshFragmentConfig config, boolean init, int loadcount, String sortKeyValue, JsonCallback callback) {
		// The isRepository extra picks between the two list endpoints; newsType is sent along as
		// the type filter.
		String source = isRepository ? "YSYPTMobileNews/AppGetList2" : "YSYPTMobileNews/AppGetList";
		NewsApi.getNewsList(init, loadcount, sortKeyValue, callback, source, newsType);
	}

	@Override
	public void onDataReady() {
		// 保存最新数据的时间戳
		PrefUtils.putString(newsType + "NewsLastDate", this.getCurrentTabTag());
	}


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Pulls only from the start and names the cache table, primary key and timestamp column
		// that parseList uses.
		PullToRefreshFragmentConfig config = new PullToRefreshFragmentConfig(Mode.PULL_FROM_START, "View_NewsList", "NewsID", "UpdateTime", false, News.class);
		newsType = getIntent().getStringExtra("newsType");
		// Without a newsType extra no selection is set, so the local query covers every type; with
		// newsType "3" the selection becomes "NewsType == 3".
		if (!StringUtils.isEmpty(newsType)) {
			config.setSelection("NewsType == " + newsType);
		}
		isRepository = getIntent().getBooleanExtra("isRepository", false);
		// 设置新闻标题
		int titleResId = getIntent().getIntExtra("title", 0);
		// The title extra defaults to 0, which means no resource; the repository cards send the
		// title text as "name" instead.
		if (titleResId > 0) {
			setTitle(titleResId);
		} else if (getIntent().hasExtra("name")) {
			setActionBarTitle(getIntent().getStringExtra("name"));
		}
		final BaseListAdapter<News> adapter = new NewsAdapter(NewsListActivity.this);
		// Registration comes last because it binds this config, which must already carry the
		// selection, to the adapter and data source.
		this.addSingleConfig(config, adapter, NewsListActivity.this);
	}

}
