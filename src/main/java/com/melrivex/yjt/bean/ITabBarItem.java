package com.melrivex.yjt.bean;

/**
 * @description: TabBar Item bean
 */
public interface ITabBarItem {
    /**
     * The return type is an int, not a drawable object.
     */
    int getIcon();

    String getTitle();

    /**
     * This is a raw Class, so nothing at compile time limits which class is returned.
     */
    Class getFragmentClass();
}
