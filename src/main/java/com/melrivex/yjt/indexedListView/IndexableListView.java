package com.melrivex.yjt.indexedListView;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * A ListView whose fast scroll is the IndexScroller letter bar: with fast scroll on, the bar is
 * drawn over the list and a touch on it jumps to the adapter's section.
 */
public class IndexableListView extends ListView {
	// No field initializers: the ListView constructor may already call setFastScrollEnabled.
	private boolean fastScrollEnabled;
	private IndexScroller scroller;

	public IndexableListView(Context context) {
		super(context);
	}

	public IndexableListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public IndexableListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public boolean isFastScrollEnabled() {
		return fastScrollEnabled;
	}

	@Override
	public void setFastScrollEnabled(boolean enabled) {
		fastScrollEnabled = enabled;
		if (enabled) {
			if (scroller == null) {
				scroller = new IndexScroller(getContext(), this);
				scroller.onSizeChanged(getWidth(), getHeight(), 0, 0);
			}
			scroller.show();
		} else if (scroller != null) {
			scroller.hide();
			scroller = null;
		}
	}

	@Override
	public void draw(Canvas canvas) {
		super.draw(canvas);
		if (scroller != null) {
			scroller.draw(canvas);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (scroller != null && scroller.onTouchEvent(ev)) {
			return true;
		}
		return super.onTouchEvent(ev);
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		super.setAdapter(adapter);
		if (scroller != null) {
			scroller.setAdapter(adapter);
		}
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		if (scroller != null) {
			scroller.onSizeChanged(w, h, oldw, oldh);
		}
	}
}
