/*
 * Builds a paged list screen from one PullToRefreshFragment per configuration. setupTabs makes the
 * fragments and shows the first; when there are two or more, it also fills a Spinner that swaps
 * fragments in the shared container. currentTab indexes both tabs and pageData, and every
 * current-tab helper (refresh, first-page check, data lookup, result forwarding) goes to the
 * fragment at that index, so setupTabs must fill tabs first. onCreate runs page setup, which
 * itself calls BaseActivity.onCreate, binds the action bar buttons and stores the right-button
 * settings that setupTabs applies.
 */
package com.melrivex.yjt.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.Spinner;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.melrivex.yjt.R;
import com.melrivex.yjt.adapter.BaseListAdapter;
import com.melrivex.yjt.adapter.SpinnerAdapter;
import com.melrivex.yjt.bean.PullToRefreshFragmentConfig;
import com.melrivex.yjt.bean.SpinnerItem;
import com.melrivex.yjt.pulllist.PullListDataSource;
import com.melrivex.yjt.util.IntentUtils;
import com.melrivex.yjt.util.ListUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 基于 {@link PullToRefreshFragment} 的分页列表页面, 多个分栏时用 Spinner 切换
 */
public abstract class PagedListActivity<T> extends BaseActivity implements PullToRefreshFragment
		.ListCallback<T> {
	/**
	 * 分栏选中位置
	 */
	protected int currentTab = 0;

	protected Context context2;

	/**
	 * 标签页封装
	 */
	private final static class TabItem {
		final String title;
		final PullToRefreshFragment fragment;
		int added;

		TabItem(String title, PullToRefreshFragment fragment) {
			this.title = title;
			this.fragment = fragment;
			this.added = 0;
		}
	}

	/**
	 * 标签页列表
	 */
	private ArrayList<TabItem> tabs = new ArrayList<>();
	/**
	 * Parallel to tabs: getCurrentData reads entry currentTab, so this list needs one adapter per
	 * configuration.
	 */
	private ArrayList<BaseListAdapter<T>> pageData;
	private PullListDataSource<T> dataCallback;
	private Spinner tabSpinner;
	protected ImageButton rightButton;

	// 左侧ActionBar按钮
	protected ImageButton leftButton;

	/** 初始化ActionBar左右按钮 */
	private void initActionBarButtons() {
		// The left button calls IntentUtils.finishActivity, and goBack clicks it, so the back key
		// and the loading dialog's back both end here.
		leftButton = (ImageButton) findViewById(R.id
				.actionbar_left_btn);
		leftButton.setOnClickListener
				(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						IntentUtils.finishActivity
								(PagedListActivity.this);
					}
				});
		rightButton = (ImageButton) this.findViewById
				(R.id.actionbar_right_btn);
	}

	@Override
	protected void goBack() {
		leftButton.performClick();
	}

	/**
	 * Calls BaseActivity.onCreate itself, which is why the onCreate override below does not call
	 * super. The right icon and listener are only stored here and take effect in setupTabs.
	 */
	protected void initPage(Bundle savedInstanceState, int
			layoutId, int rightIcon, View
			                                .OnClickListener rightClick) {
		// 调用superClass初始化
		super.onCreate(savedInstanceState);
		context2 = this;
		initLayout(layoutId, R.id.toolbar);
		rightIconRes = rightIcon;
		rightClickListener = rightClick;
		initActionBarButtons();
	}

	protected void initPageWithIcon(Bundle savedInstanceState,
	                                int rightIcon, View.OnClickListener rightClick) {
		final int layoutId = R.layout.activity_pull_to_refresh;
		initPage(savedInstanceState, layoutId, rightIcon, rightClick);
	}

	protected void initPageSimple(Bundle savedInstanceState,
	                              boolean showAcBtnIcon) {
		// true gives -1, meaning a visible right button with its layout image that refreshes the
		// current tab; false gives 0, which hides it.
		final int icon = showAcBtnIcon ? -1 : 0;
		initPageWithIcon(savedInstanceState, icon, null);
	}

	// 右侧按钮图标, 0 表示隐藏按钮
	private int rightIconRes;
	// 右侧按钮点击事件
	private View.OnClickListener rightClickListener;

	// ----------------[分页操作]----------------
	@Override
	public void onListItemClick(View view, BaseListAdapter<T> adapter, int index) {
	}

	@Override
	public void onListViewCreated(PullToRefreshListView
			                              listView) {

	}

	/**
	 * The current list is refreshed, 500 ms later through the Handler, only when it is on its
	 * first page.
	 */
	@Override
	public void onListResumed(PullToRefreshListView
			                          listView) {
		// 延迟刷新当前标签页
		if (isFirstPage()) {
			handler.postDelayed(new Runnable() {
				@Override
				public void run() {
					refreshCurrentTab(true);
				}
			}, 500);
		}
	}

	@Override
	public void onDataReady() {

	}

	@Override
	public void onLoadingChanged(boolean isDropDown, boolean
			fromBottom) {

	}

	/**
	 * For subclasses that load the current tab themselves: call this reset before loading and
	 * onCurrentLoadEnd after.
	 */
	protected void onCurrentLoadStart() {
		tabs.get(currentTab).fragment.reset();
	}

	protected void onCurrentLoadEnd() {
		tabs.get(currentTab).fragment.refreshBoundaryValues();
	}

	/**
	 * Wraps one config and adapter in lists so a single page goes through the same setupTabs path.
	 */
	protected void addSingleConfig(PullToRefreshFragmentConfig
			                               config,
	                               BaseListAdapter<T> data, PullListDataSource<T> dataSource) {
		ArrayList<PullToRefreshFragmentConfig> configs = new
				ArrayList<>();
		configs.add(config);
		ArrayList<BaseListAdapter<T>> items = new
				ArrayList<>();
		items.add(data);
		setupTabs(configs, items, dataSource);
	}

	protected void setupTabs(ArrayList<PullToRefreshFragmentConfig> configs, ArrayList<BaseListAdapter<T>> items, PullListDataSource<T> dataSource) {
		// Empty configs or adapters, or a null source, leave the page without tabs. Each call
		// appends to tabs rather than replacing them.
		if (ListUtils.isEmpty(configs) || ListUtils.isEmpty
				(items) || dataSource == null)
			return;

		this.pageData = items;
		this.dataCallback = dataSource;

		for (PullToRefreshFragmentConfig config :
				configs) {
			PullToRefreshFragment fragment = new
					PullToRefreshFragment<T>();
			Bundle argData = new Bundle();
			// The fragment reads its configuration from the "config" argument.
			argData.putParcelable("config", config);
			fragment.setArguments(argData);
			tabs.add(new TabItem(config.getTitle(),
					fragment));
		}

		// 不足以构成 tab 时, 改用单一 fragment
		if (tabs.size() > 1) {
			// 初始化 spinner
			tabSpinner = (Spinner) findViewById(R.id
					.menu_spinner);
			tabSpinner.setVisibility(View.VISIBLE);
			spinnerItems = new ArrayList<>();
			for (int i = 0; i < tabs.size(); i++) {
				// Each spinner entry carries the tab's title and its index as a string; for
				// example, the third tab gets "2".
				spinnerItems.add(new SpinnerItem(
						configs.get(i).getTitle(), new
						String[]{String.valueOf(
						i)}));
			}
			SpinnerAdapter mAdapter = new
					SpinnerAdapter(
					PagedListActivity.this, R.layout
					.drop_down_list_spinner, R.id
					.fish_diagnosis_spinner_text,
					R.id
							.fish_diagnosis_spinner_icon,
					spinnerItems);
			tabSpinner.setAdapter(mAdapter);
			tabSpinner
					.setOnItemSelectedListener(new
							                           AdapterView
							                           .OnItemSelectedListener() {
						                           @Override
						                           public void onItemSelected
								                           (AdapterView<?>
										                            parent, View view,
								                            int
										                            position, long id) {
							                           // Example: on tab 0, choosing tab 2 for the first
							                           // time detaches tab 0 and replaces the container
							                           // with tab 2's fragment. Choosing tab 0 later finds
							                           // it added, so it just detaches tab 2 and attaches
							                           // tab 0. currentTab changes only after the
							                           // transactions are built, so the detach targets the
							                           // tab being left.
							                           final TabItem current
									                           = tabs.get(
									                           position);
							                           if
									                           (current.added == 0)
							                           {
								                           // Skipped when the selected tab is the current one,
								                           // as for the Spinner's initial selection of position
								                           // 0, so nothing is detached before the first
								                           // replace.
								                           if (position != currentTab)
									                           getSupportFragmentManager()
											                           .beginTransaction()
											                           .detach(tabs.get(currentTab).fragment)
											                           .commit();
								                           // replace drops any list restored with a recreated
								                           // screen; a detached tab stays.
								                           getSupportFragmentManager()
										                           .beginTransaction()
										                           .replace(R
										                                                .id
												                                                .container,
												                           current.fragment)
										                           .commit();
								                           current.added
										                           = 1;
							                           } else {
								                           getSupportFragmentManager()
										                           .beginTransaction()
										                           .detach
												                           (tabs
														                            .get
																                            (currentTab).fragment)
										                           .attach(current.fragment)
										                           .commit();
							                           }
							                           currentTab = position;
							                           onTabChanged();
						                           }

						                           @Override
						                           public void onNothingSelected
								                           (AdapterView<?>
										                            arg0) {

						                           }
					                           });
		} else {
			// 注册fragment
			getSupportFragmentManager().beginTransaction()
					.replace(R.id.container, tabs.get(0)
							.fragment).commit();
		}

		// 设置了右侧图标和点击事件时使用之, 图标为 0 时隐藏按钮, 否则点击刷新当前页
		if ((rightIconRes > 0) && (rightClickListener !=
				null)) {
			rightButton.setImageResource(rightIconRes);
			rightButton.setOnClickListener(
					rightClickListener);
		} else if (rightIconRes == 0) {
			rightButton.setVisibility(View.INVISIBLE);
		} else {
			rightButton.setOnClickListener(new View
											       .OnClickListener() {
				@Override
				public void onClick(View v) {
					refreshCurrentTab(true);
				}
			});
		}
	}

	public void refreshCurrentTab(boolean showLoading) {
		tabs.get(currentTab).fragment.setRefreshing(showLoading);
	}

	public BaseListAdapter<T> getCurrentData() {
		// Null until setupTabs has stored the adapters.
		return ((pageData == null) ? null : pageData
				.get(currentTab));
	}

	public PullListDataSource<T> getDataCallback() {
		return dataCallback;
	}

	public boolean isFirstPage() {
		return tabs.get(currentTab).fragment.isFirstPage();
	}

	public String getCurrentTabTag() {
		return tabs.get(currentTab).fragment.getFirstValue();
	}

	public void onTabChanged() {

	}

	protected List<SpinnerItem> spinnerItems;



	@Override
	protected void onActivityResult(int requestCode, int
			resultCode, Intent data) {
		// Forwards the result only to the current tab's fragment and does not call the superclass
		// method.
		tabs.get(currentTab).fragment.onActivityResult
				(requestCode, resultCode, data);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Default setup: the pull-to-refresh layout with a right button that refreshes. A subclass
		// can override this and call one of the initPage methods with other settings.
		initPageSimple(savedInstanceState, true);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
