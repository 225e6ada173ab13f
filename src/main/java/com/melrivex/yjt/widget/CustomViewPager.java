/*
 * A ViewPager whose swiping can be switched off, and which sizes itself to its tallest page when
 * its height is wrap_content.
 */
package com.melrivex.yjt.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

/**
 * 自定义ViewPager
 * 1.可以设置允许关闭左右滑动效果
 * 2.onMeasure负责高度适配（在LayoutParams使用WRAP_CONTENT的情况） 取最高的子View的高度
 */
public class CustomViewPager extends ViewPager {
    //是否允许左右滑动
    private boolean pagingEnabled = true;

    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // While paging is disabled, touch events are neither intercepted nor handled, so swipes do
        // nothing; setCurrentItem still changes pages.
        return !pagingEnabled ? false : super.onInterceptTouchEvent(ev);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (getLayoutParams().height == ViewGroup.LayoutParams.WRAP_CONTENT) {
            // ViewPager adds its pages while it measures, so on the first pass they are added first.
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            int height = 0;
            // Each page is measured again with an unconstrained height to find its natural size.
            // Example: pages of 120 and 200 px give an exact height of 200, and no pages give 0.
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                child.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
                int h = child.getMeasuredHeight();
                if (h > height) {
                    height = h;
                }
            }
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return !pagingEnabled ? false : super.onTouchEvent(ev);
    }

    /**
     * Takes effect from the next touch event; nothing else is reset.
     */
    public void setPagingEnabled(boolean pagingEnabled) {
        this.pagingEnabled = pagingEnabled;
    }
}
