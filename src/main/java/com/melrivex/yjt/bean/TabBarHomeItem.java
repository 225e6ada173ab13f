/*
 * A tab entry that opens HomeFragment with a selector drawable icon and reads its title from
 * string resources through the stored Context each time getTitle runs.
 */
package com.melrivex.yjt.bean;

import android.content.Context;

import com.melrivex.yjt.R;
import com.melrivex.yjt.HomeFragment;

/**
 * TabBar中标签项，首页栏目
 *
 */
public class TabBarHomeItem implements ITabBarItem {

    Context mContext;

    public TabBarHomeItem(Context context) {
        this.mContext = context;
    }

    @Override
    public Class getFragmentClass() {
        return HomeFragment.class;
    }

    @Override
    public int getIcon() {
        return R.drawable.selector_kjrh_tab_home;
    }

    @Override
    public String getTitle() {
        return mContext.getString(R.string.kjrh_tab_home);
    }

}
