/*
 * Horizontal strip of TextView tabs tied to a ViewPager. setViewPager makes one tab per adapter
 * page, wires each tab's click to pager.setCurrentItem, and registers a page listener so that
 * updateTabStyles recolours the tabs whenever the page changes. The pager's adapter must be set
 * before setViewPager is called, and updateTabStyles reads the pager field, so it only works after
 * setViewPager. shouldExpand picks the tab layout params both when tabs are created and when
 * setShouldExpand is called later, so either call order ends with the same layout.
 */
package com.melrivex.yjt.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Tab strip for a ViewPager: one tab per page, titled by the adapter's getPageTitle. A tap on a
 * tab shows its page; the current tab's title is coloured.
 */
public class PagerSlidingTabStrip extends LinearLayout {
    /**
     * The colours are ARGB ints with full alpha: the current tab's title is blue and the others
     * are grey.
     */
    private static final int SELECTED_COLOR = 0xFF1E88E5;
    private static final int NORMAL_COLOR = 0xFF666666;

    /**
     * Set only by setViewPager, and read by updateTabStyles to find the current page.
     */
    private ViewPager pager;
    private boolean shouldExpand;

    public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setViewPager(final ViewPager pager) {
        this.pager = pager;
        // Converts 16 dp to pixels for the left and right padding of each tab; at density 2.0 this
        // is 32 px.
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < pager.getAdapter().getCount(); i++) {
            // The click listener captures a final copy of the loop index, so each tab keeps its
            // own page number.
            final int position = i;
            TextView tab = new TextView(getContext());
            tab.setText(pager.getAdapter().getPageTitle(i));
            tab.setGravity(Gravity.CENTER);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            tab.setPadding(padding, 0, padding, 0);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    pager.setCurrentItem(position);
                }
            });
            // Width 0 with weight 1 splits the strip's width evenly among the tabs, while
            // WRAP_CONTENT sizes each tab to its title.
            addView(tab, shouldExpand
                    ? new LayoutParams(0, LayoutParams.MATCH_PARENT, 1.0f)
                    : new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        }
        // Keeps the colours in step when the page changes by swiping as well as by tapping a tab.
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateTabStyles();
            }
        });
        // Colours the tabs once at once, since onPageSelected is not called for the page that is
        // already showing.
        updateTabStyles();
    }

    /**
     * With true, the tabs share the strip's width equally instead of taking their text width.
     */
    public void setShouldExpand(boolean shouldExpand) {
        this.shouldExpand = shouldExpand;
        // Replaces the params of the tabs that already exist, so switching the mode after
        // setViewPager still takes effect.
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setLayoutParams(shouldExpand
                    ? new LayoutParams(0, LayoutParams.MATCH_PARENT, 1.0f)
                    : new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        }
    }

    private void updateTabStyles() {
        // Tab i matches page i because setViewPager adds the tabs in page order, and every child
        // is expected to be one of those TextViews.
        for (int i = 0; i < getChildCount(); i++) {
            ((TextView) getChildAt(i)).setTextColor(i == pager.getCurrentItem() ? SELECTED_COLOR : NORMAL_COLOR);
        }
    }
}
