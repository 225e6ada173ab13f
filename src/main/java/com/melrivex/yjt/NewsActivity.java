/*
 * Tabbed news screen: three NewsListFragment pages built by loadFromDb with ids "4", "2" and "1".
 * Each page has a fixed title, and they are shown in a ViewPager linked to a PagerSlidingTabStrip.
 * Back behaves like the action-bar back button.
 */
package com.melrivex.yjt;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageButton;

import com.melrivex.yjt.adapter.ExpertPagerAdapter;
import com.melrivex.yjt.base.BaseActivity;
import com.melrivex.yjt.util.IntentUtils;
import com.melrivex.yjt.widget.PagerSlidingTabStrip;

import java.util.ArrayList;

public class NewsActivity extends BaseActivity {
	
	private ViewPager viewPager;
	private ImageButton backButton;
	/**
	 * Filled only in setupTabs, which onCreate calls once.
	 */
	private ArrayList<ExpertPagerAdapter.PageItem> tabList=new ArrayList<ExpertPagerAdapter.PageItem>();

	@Override protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initLayout(R.layout.activity_sliding_pager, R.id.toolbar);
		backButton = (ImageButton) findViewById(R.id.actionbar_left_btn);
		backButton.setOnClickListener(new View.OnClickListener() {
			@Override public void onClick(View v) {
				IntentUtils.finishActivity(NewsActivity.this);
			}
		});
		setupTabs();
	}

	@Override public void goBack() {
		backButton.performClick();
	}

	public void setupTabs(){
		viewPager = (ViewPager) findViewById(R.id.sliding_viewpager);
		PagerSlidingTabStrip tabs = (PagerSlidingTabStrip) findViewById(R.id.sliding_viewpager_tab);

		tabList.add(new ExpertPagerAdapter.PageItem(NewsListFragment.loadFromDb("4"), "渔业新闻"));
		tabList.add(new ExpertPagerAdapter.PageItem(NewsListFragment.loadFromDb("2"), "市场信息"));
		tabList.add(new ExpertPagerAdapter.PageItem(NewsListFragment.loadFromDb("1"), "政策法规"));

		// The adapter gets the fragment manager and the filled list, and the tab strip reads its
		// titles from this pager.
		viewPager.setAdapter(new ExpertPagerAdapter(getSupportFragmentManager(), tabList));
		tabs.setViewPager(viewPager);
		// With the three tabs added above, the size is 3, so setShouldExpand(true) is the branch
		// taken.
		if (tabList.size() > 5) {
			tabs.setShouldExpand(false);
		} else {
			tabs.setShouldExpand(true);
		}
		// Opens on the first tab, which is the one built with "4".
		viewPager.setCurrentItem(0);
    }
}
