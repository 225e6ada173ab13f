/*
 * Draws a row of dots, one per ViewPager page, and marks the current page by disabling its dot,
 * which uses a selector background. initIndicator rebuilds the dots and binds the pager; tapping a
 * dot tells the pager to scroll there. setPage moves the marker, updates curPage and notifies the
 * listener. Nothing in this class calls setPage, so it must be called from outside for the dots to
 * follow swipes. With one page or fewer, or no pager, the row is invisible and holds no dots.
 */
package com.melrivex.yjt.customView;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.melrivex.yjt.R;
import com.melrivex.yjt.util.DensityUtils;

import java.util.ArrayList;

/**
 * 多页面导航自定义控件
 */
public class PageIndicator extends LinearLayout {

    private OnPageChangedListener onPageChangedListener;

    // 页码数
    private int pages;
    // 当前页码
    private int curPage;

    private Context mContext;

    // 小点的集合
    private ArrayList<ImageView> dots = new ArrayList<>();
    // 小点的布局参数
    private final LayoutParams params;
    // 绑定的viewpager
    private ViewPager mPager;

    /**
     * Only the constructor taking an AttributeSet exists, so the view is created by layout
     * inflation or with an explicit attribute set.
     */
    public PageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        /** 小点的布局参数 */
        params = new LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        // Each dot is 7 dp square with 4 dp on each side, so neighbouring dots sit 8 dp apart. All
        // dots share this one params object.
        params.height = DensityUtils.dp2px(7);
        params.width = DensityUtils.dp2px(7);
        params.leftMargin = DensityUtils.dp2px(4);
        params.rightMargin = DensityUtils.dp2px(4);
    }

    /**
     * 初始化页面导航
     *
     * @param size  页码数
     * @param pager 所绑的ViewPager
     */
    public void initIndicator(int size, ViewPager pager) {
        initIndicator(size, 0, pager);
    }

    /**
     * 初始化页面导航
     *
     * @param size    页码数
     * @param curPage 默认显示的页码
     * @param pager   所绑的ViewPager
     */
    public void initIndicator(int size, int curPage, ViewPager pager) {
        pages = size;
        this.curPage = curPage;
        mPager = pager;
        // A fresh list plus removeAllViews discards the dots from any earlier call, so the
        // indicator can be rebuilt with a new size.
        dots = new ArrayList<>();
        removeAllViews();
        if (pages > 1 && pager != null) {
            setVisibility(View.VISIBLE);
            for (int i = 0; i < size; i++) {
                final ImageView dot = new ImageView(mContext);
                dot.setBackgroundResource(R.drawable.dot_selector);
                // The tag holds the dot's index, which the click handler parses back into a pager
                // position.
                dot.setTag(i);
                dot.setEnabled(true);
                dot.setLayoutParams(params);
                dot.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // The listener is sent curPage, not pos. curPage changes only in setPage,
                        // so the value reported depends on whether setPage has already run for
                        // this tap.
                        int pos = Integer.parseInt(dot.getTag().toString());
                        mPager.setCurrentItem(pos, true);
                        if (onPageChangedListener != null) {
                            onPageChangedListener.onPageChanged(PageIndicator.this.curPage);
                        }
                    }
                });
                dots.add(dot);
                addView(dot);
            }

            // curPage must lie in 0..size-1, otherwise get throws IndexOutOfBoundsException. For
            // example, size 3 accepts 0, 1 or 2.
            dots.get(curPage).setEnabled(false);
        } else {
            setVisibility(View.INVISIBLE);

        }
    }

    /**
     * 设置当前页面
     *
     * @param index 页码
     */
    public void setPage(int index) {
        // Ignored with one dot or fewer; index must be a valid dot position.
        if (dots.size() > 1) {
            // Re-enables the old dot before disabling the new one. When index equals curPage, the
            // same dot is enabled then disabled, so it stays marked.
            dots.get(curPage).setEnabled(true);
            dots.get(index).setEnabled(false);
            this.curPage = index;
            if (onPageChangedListener != null) {
                onPageChangedListener.onPageChanged(curPage);
            }
        }
    }

    /**
     * Returns the size last given to initIndicator, even when no dots were drawn because it was 1
     * or less.
     */
    public int getSize() {
        return pages;
    }

    public int getCurPage() {
        return this.curPage;
    }

    public OnPageChangedListener getOnPageChangedListener() {
        return onPageChangedListener;
    }

    /**
     * 设置页面改变监听器
     */
    public void setOnPageChangedListener(
            OnPageChangedListener onPageChangedListener) {
        this.onPageChangedListener = onPageChangedListener;
    }

    public interface OnPageChangedListener {
        /**
         * 页面改变时触发
         *
         * @param pos 页码
         */
        public void onPageChanged(int pos);
    }
}
