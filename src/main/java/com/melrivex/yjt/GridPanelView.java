/*
 * Wraps a non-scrolling grid of menu items in a FrameLayout so it can be placed as a panel inside
 * another view. The constructor sizes and styles the grid, gives it an ImageGridAdapter over the
 * items and the popup, and adds it as the only child. getAdapter and setmAdapter read or swap that
 * adapter.
 */
package com.melrivex.yjt;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.GridView;

import com.melrivex.yjt.adapter.ImageGridAdapter;
import com.melrivex.yjt.menu.MenuItem;
import com.melrivex.yjt.widget.NoScrollGridView;

import java.util.List;

public class GridPanelView extends FrameLayout {

    private NoScrollGridView gridView;
    private ImageGridAdapter adapter;

    public GridPanelView(Context context, int columns, List<MenuItem> items, SecondaryFuncPopup secondaryFuncPopup) {
        super(context);
        FrameLayout.LayoutParams gridLp = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        int padding = context.getResources().getDimensionPixelSize(R.dimen.general_padding);
        // The bottom margin is 1.2 times the top margin, truncated: a padding of 10 px gives 12,
        // and 15 px gives 18.
        int bottomPadding = (int) (padding * 1.2);

        gridLp.setMargins(0, padding, 0, bottomPadding);
        gridView = new NoScrollGridView(context);
        gridView.setBackgroundResource(R.color.lightgray);
        gridView.setNumColumns(columns);
        gridView.setHorizontalScrollBarEnabled(false);
        gridView.setVerticalScrollBarEnabled(false);
        gridView.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
        gridView.setLayoutParams(gridLp);
        adapter = new ImageGridAdapter(context, items, secondaryFuncPopup);
        gridView.setAdapter(adapter);
        this.addView(gridView);
    }

    public ImageGridAdapter getAdapter(){
        return this.adapter;
    }

    /**
     * Replaces both the field and the grid's adapter, so getAdapter keeps returning what is shown.
     */
    public void setmAdapter(ImageGridAdapter adapter){
        this.adapter = adapter;
        gridView.setAdapter(adapter);
    }
}
