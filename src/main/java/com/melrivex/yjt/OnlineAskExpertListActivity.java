/*
 * Shows two tabs of experts for the category given in the "cat" extra, each tab an
 * OnlineAskExpertListFragment created with its own code. onCreate sets the title from the "name"
 * extra and the back button, then calls setupPager. setupPager builds the pages, attaches the
 * adapter and binds the tab strip to the pager.
 */
package com.melrivex.yjt;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageButton;

import com.melrivex.yjt.adapter.ExpertPagerAdapter;
import com.melrivex.yjt.adapter.ExpertPagerAdapter.PageItem;
import com.melrivex.yjt.base.BaseActivity;
import com.melrivex.yjt.util.IntentUtils;
import com.melrivex.yjt.widget.PagerSlidingTabStrip;

import java.util.ArrayList;

public class OnlineAskExpertListActivity extends BaseActivity {
	
	private ViewPager viewPager;
	private ImageButton leftButton;
	private String category;
	private ArrayList<PageItem> pages = new ArrayList<PageItem>();
	@Override
	public void goBack() {
		leftButton.performClick();
	}
	
	public void setupPager() {
		viewPager = (ViewPager) findViewById(R.id.sliding_viewpager);
		PagerSlidingTabStrip tabs = (PagerSlidingTabStrip) findViewById(R.id.sliding_viewpager_tab);
		// The fragments receive the category together with the codes 0101 and 0102, one per tab.
		pages.add(new PageItem(OnlineAskExpertListFragment.getInstance(category, "0101"), "省级专家"));
		pages.add(new PageItem(OnlineAskExpertListFragment.getInstance(category, "0102"), "本地专家"));
		ExpertPagerAdapter adapter = new ExpertPagerAdapter(getSupportFragmentManager(), pages);

		viewPager.setAdapter(adapter);
		tabs.setViewPager(viewPager);
		// With the two pages added above, the strip always expands to fill the width; a scrolling
		// strip is used only past five tabs.
		if (pages.size() > 5) {// 设置tab不填充屏幕宽度
			tabs.setShouldExpand(false);
		} else {
			tabs.setShouldExpand(true);
		}

		viewPager.setCurrentItem(0);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		initLayout(R.layout.activity_sliding_pager, R.id.toolbar);
		
		this.category = this.getIntent().getStringExtra("cat");
		// A missing name extra gives an empty title.
		String name = this.getIntent().getExtras().getString("name", "");
		this.setActionBarTitle(name);
		leftButton = (ImageButton) findViewById(R.id.actionbar_left_btn);
		leftButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				IntentUtils.finishActivity(OnlineAskExpertListActivity.this);
			}
		});
		// setupPager must run after category is read, because the fragments are created with it.
		setupPager();
	}
}
