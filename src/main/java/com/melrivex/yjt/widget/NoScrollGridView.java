package com.melrivex.yjt.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * 禁用滑动的GridView：
 * 即可以将整个宽高适配具体的子View
 *
 */
public class NoScrollGridView extends GridView {

	public NoScrollGridView(Context context) {
		super(context);
	}
	
	public NoScrollGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public NoScrollGridView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

    // Do not scroll
	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The spec passed as the height: AT_MOST with the largest
		// size that fits beside the mode bits makes the grid take the full height of all its rows
		// instead of scrolling.
		int expandedHeightSpec = MeasureSpec.makeMeasureSpec(
				Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, expandedHeightSpec);
	}
}
