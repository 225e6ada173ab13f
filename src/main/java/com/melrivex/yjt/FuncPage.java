/*
 * Wraps one non-scrolling grid of function buttons in a FrameLayout. The constructor sets the
 * grid's column count, background, stretch mode and margins, then fills it with an adapter built
 * from the button list and the secondary popup.
 */
package com.melrivex.yjt;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.GridView;

import com.melrivex.yjt.adapter.FuncGridAdapter;
import com.melrivex.yjt.button.AbstractButton;
import com.melrivex.yjt.widget.NoScrollGridView;

import java.util.List;

public class FuncPage extends FrameLayout {
	private FuncGridAdapter mAdapter;
	private NoScrollGridView gridView;

	public FuncPage(Context context,int numOfColumns,List<AbstractButton> list,SecondaryFuncPopup popup) {
		super(context);
		LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		int padding = context.getResources().getDimensionPixelSize(R.dimen.general_padding);
		// The bottom margin is 1.2 times the top margin and is truncated by the int cast. For
		// example, a padding of 10px gives a top margin of 10 and a bottom margin of 12.
		layoutParams.setMargins(0, padding, 0,(int) (padding*1.2));
		gridView = new NoScrollGridView(context);
		gridView.setBackgroundResource(R.color.lightgray);
		gridView.setNumColumns(numOfColumns);
		gridView.setHorizontalScrollBarEnabled(false);
		gridView.setVerticalScrollBarEnabled(false);
		gridView.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
		gridView.setLayoutParams(layoutParams);
		mAdapter = new FuncGridAdapter(context, list, popup);
		gridView.setAdapter(mAdapter);
		addView(gridView);
	}

	public FuncGridAdapter getAdapter() {
		return mAdapter;
	}

	/**
	 * Updates both the field and the grid, so getAdapter keeps returning the adapter the grid
	 * actually shows.
	 */
	public void setmAdapter(FuncGridAdapter mAdapter) {
		this.mAdapter = mAdapter;
		gridView.setAdapter(mAdapter);
	}
}
