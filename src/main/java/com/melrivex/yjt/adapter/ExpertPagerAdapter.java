/*
 * Backs a tabbed ViewPager with a fixed list of PageItem pairs: position i returns the fragment
 * already built for page i and its title for the tab strip.
 */
package com.melrivex.yjt.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * One tab per PageItem: its fragment, titled for the tab strip.
 */
public class ExpertPagerAdapter extends FragmentPagerAdapter {
    private List<PageItem> pages;

    public ExpertPagerAdapter(FragmentManager fm, List<PageItem> pages) {
        super(fm);
        this.pages = pages;
    }

    @Override
    public Fragment getItem(int position) {
        // The same fragment instance is returned every time; FragmentPagerAdapter asks for it only
        // when no fragment for that position is attached yet.
        return pages.get(position).fragment;
    }

    @Override
    public int getCount() {
        return pages.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return pages.get(position).title;
    }

    public static class PageItem {
        private Fragment fragment;
        private String title;

        public PageItem(Fragment fragment, String title) {
            this.fragment = fragment;
            this.title = title;
        }
    }
}
