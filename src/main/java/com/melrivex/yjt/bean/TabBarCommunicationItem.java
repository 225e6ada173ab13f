/*
 * A tab entry that opens BbsConfigFragment with a selector drawable icon. Its title is looked up
 * from a string resource, through the Context passed in, on each getTitle call.
 */
package com.melrivex.yjt.bean;

import android.content.Context;

import com.melrivex.yjt.R;
import com.melrivex.yjt.BbsConfigFragment;

/**
 * TabBar中标签项，交流栏目
 *
 */
public class TabBarCommunicationItem implements ITabBarItem {

    Context mContext;

    public TabBarCommunicationItem(Context context) {
        this.mContext = context;
    }

    @Override
    public Class getFragmentClass() {
        return BbsConfigFragment.class;
    }

    @Override
    public int getIcon() {
        return R.drawable.selector_kjrh_tab_communication;
    }

    @Override
    public String getTitle() {
        return mContext.getString(R.string.kjrh_tab_communication);
    }

}
