/*
 * Adds a tab bar of up to two filter dropdowns above the inherited pull-to-refresh list.
 * initFilter builds the left and right filter views from their option maps, hands them to
 * ExpandTabView and titles each tab. Picking an option closes the dropdown and, only when its text
 * differs from the tab's title, updates the title and calls the subclass's onFilterRefresh with
 * the tab index and option value.
 */
package com.melrivex.yjt.base;

import android.os.Bundle;
import android.view.View;

import com.melrivex.yjt.R;
import com.melrivex.yjt.customView.filterbar.ExpandTabView;
import com.melrivex.yjt.customView.filterbar.LeftFilterView;
import com.melrivex.yjt.customView.filterbar.RightFilterView;

import java.util.ArrayList;
import java.util.LinkedHashMap;

public abstract class BasePullToRefreshWithFilterActivity<T> extends BasePullToRefreshActivity<T> {

    /**
     * Only left and right views are built, so the mid types map to the others: FILTER_SINGLE_MID
     * builds no tab, and FILTER_LEFT_MID acts like FILTER_SINGLE_LEFT.
     */
    public static final int FILTER_SINGLE_LEFT = 0;
    public static final int FILTER_SINGLE_MID = 1;
    public static final int FILTER_SINGLE_RIGHT = 2;
    public static final int FILTER_LEFT_RIGHT = 3;
    public static final int FILTER_LEFT_MID = 4;
    public static final int FILTER_MID_RIGHT = 5;
    public static final int FILTER_LEFT_MID_RIGHT = 6;

    private ExpandTabView expandTabView;
    private LeftFilterView leftFilter;
    private RightFilterView rightFilter;
    /**
     * Tabs in display order; an index in this list is the position passed to the subclass.
     */
    private ArrayList<View> mViewArray = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_history_with_filter, -1, null);
    }

    /**
     * params[0] feeds the left filter and params[1] the right, so any right-side type needs at
     * least two maps. Mid types add no view. Each map must be non-empty, because each tab takes the
     * first key of the map that feeds its filter as its title.
     */
    protected void initFilter(int type, LinkedHashMap<String, String>... params) {
        expandTabView = (ExpandTabView) findViewById(R.id.expandtab_view);

        if (type == FILTER_SINGLE_LEFT || type == FILTER_LEFT_RIGHT || type == FILTER_LEFT_MID || type == FILTER_LEFT_MID_RIGHT) {
            leftFilter = new LeftFilterView(this, params[0]);
            leftFilter.setOnSelectListener(new LeftFilterView.OnSelectListener() {
                @Override
                public void getValue(String showText, String value) {
                    onFilterRefresh(leftFilter, showText, value);
                }
            });
            mViewArray.add(leftFilter);
        }

        if (type == FILTER_SINGLE_RIGHT || type == FILTER_MID_RIGHT || type == FILTER_LEFT_RIGHT || type == FILTER_LEFT_MID_RIGHT) {
            rightFilter = new RightFilterView(this, params[1]);
            rightFilter.setOnSelectListener(new RightFilterView.OnSelectListener() {
                @Override
                public void getValue(String showText, String value) {
                    onFilterRefresh(rightFilter, showText, value);
                }
            });
            mViewArray.add(rightFilter);
        }

        expandTabView.setValue(mViewArray);
        for (int i = 0; i < mViewArray.size(); i++) {
            // Each tab takes its title from the first key of its map. Example: FILTER_SINGLE_RIGHT
            // puts the right view at index 0 but still titles it from params[1].
            expandTabView.setTitle(params[mViewArray.get(i) == leftFilter ? 0 : 1].keySet().iterator().next(), i);
        }
    }

    private void onFilterRefresh(View view, String showText, String value) {
        expandTabView.onPressBack();
        int position = getFilterPositon(view);
        // Choosing the option already shown refreshes nothing, and a view not found in mViewArray
        // gives -1 and is ignored.
        if (position >= 0 && !expandTabView.getTitle(position).equals(showText)) {
            expandTabView.setTitle(showText, position);
            onFilterRefresh(position, value);
        }
    }

    protected abstract void onFilterRefresh(int position, String value);

    /**
     * Matches views by identity and returns -1 when none matches.
     */
    private int getFilterPositon(View tView) {
        int position = -1;
        for (int i = 0; i < mViewArray.size(); i++) {
            if (mViewArray.get(i) == tView) {
                position = i;
                break;
            }
        }
        return position;
    }
}
