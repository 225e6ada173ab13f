/*
 * A tab entry that opens UserFragment, giving a selector drawable id as its icon and resolving its
 * title string through the Context kept from construction.
 */
package com.melrivex.yjt.bean;

import android.content.Context;

import com.melrivex.yjt.R;
import com.melrivex.yjt.UserFragment;

/**
 * TabBar中标签项，个人栏目
 *
 */
public class TabBarUserItem implements ITabBarItem {

    Context mContext;

    public TabBarUserItem(Context context) {
        this.mContext = context;
    }

    @Override
    public Class getFragmentClass() {
        return UserFragment.class;
    }

    @Override
    public int getIcon() {
        return R.drawable.selector_kjrh_tab_user;
    }

    @Override
    public String getTitle() {
        return mContext.getString(R.string.kjrh_tab_user);
    }

}
