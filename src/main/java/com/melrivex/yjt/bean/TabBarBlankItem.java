/*
 * A tab entry that supplies no fragment class (null), resource id 0 for its icon, and an empty
 * title.
 */
package com.melrivex.yjt.bean;

/**
 * TabBar中标签项，空白的TabBarItem
 *
 */
public class TabBarBlankItem implements ITabBarItem {
    @Override
    public Class getFragmentClass() {
        return null;
    }

    @Override
    public int getIcon() {
        return 0;
    }

    @Override
    public String getTitle() {
        return "";
    }

}
