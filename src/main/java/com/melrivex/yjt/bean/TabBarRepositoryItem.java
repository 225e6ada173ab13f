/*
 * A tab entry that opens RepositoryFragment; the icon is a selector drawable id, and the title a
 * string resource read through the stored Context on every getTitle call.
 */
package com.melrivex.yjt.bean;

import android.content.Context;

import com.melrivex.yjt.R;
import com.melrivex.yjt.RepositoryFragment;

/**
 * TabBar中标签项，云库栏目
 *
 */
public class TabBarRepositoryItem implements ITabBarItem {

    Context mContext;

    public TabBarRepositoryItem(Context context) {
        this.mContext = context;
    }

    @Override
    public Class getFragmentClass() {
        return RepositoryFragment.class;
    }

    @Override
    public int getIcon() {
        return R.drawable.selector_kjrh_tab_repository;
    }

    @Override
    public String getTitle() {
        return mContext.getString(R.string.kjrh_tab_repository);
    }

}
