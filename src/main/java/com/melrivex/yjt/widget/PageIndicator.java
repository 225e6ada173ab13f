/*
 * A row of dot views that mirrors the pages of a ViewPager. setupIndicatorAt builds one dot per
 * page, marks the current page by disabling its dot, and hides the row when there is nothing to
 * show. Tapping a dot scrolls the pager to that page. The class registers no listener on the
 * pager, so callers keep the dots in step by calling setPage, which moves the disabled marker and
 * notifies the listener.
 */
package com.melrivex.yjt.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.melrivex.yjt.R;
import com.melrivex.yjt.util.DensityUtils;
import com.melrivex.yjt.util.ParseUtils;

import java.util.ArrayList;

/**
 * 图片轮播的内容导航
 * 可以指定当前的进度
 */
public class PageIndicator extends LinearLayout {
    private Context context;
    private int size;//点的数量
    private int curPage;//当前的页面索引
    private ViewPager viewPager;//所在的ViewPager
    private ArrayList<ImageView> dots = new ArrayList<>();//存放点的容器
    /**
     * Shared by every dot: 7 dp square with 4 dp margins on each side, so each dot takes 15 dp of
     * the row.
     */
    final private LinearLayout.LayoutParams dotParams;
    private OnPageChangedListener onPageChangedListener;

    public OnPageChangedListener getOnPageChangedListener() {
        return onPageChangedListener;
    }

    public PageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        dotParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dotParams.height = DensityUtils.dp2px(7.0F);
        dotParams.width = DensityUtils.dp2px(7.0F);
        dotParams.leftMargin = DensityUtils.dp2px(4.0F);
        dotParams.rightMargin = DensityUtils.dp2px(4.0F);
    }

    /**
     * 安装页面导航器
     *  @param size      点的容量
     * @param curPage   当前选中页面
     * @param viewPager 挂载的ViewPager
     */
    public void setupIndicatorAt(final int size, final int curPage, final ViewPager viewPager) {
        this.size = size;
        this.curPage = curPage;
        this.viewPager = viewPager;
        // Old dots are dropped before the size check, so an invalid call also leaves setPage with
        // nothing to update.
        dots = new ArrayList<ImageView>();
        this.removeAllViews();
        if (this.size <= 1 || viewPager == null) {//不合法的参数：都不显示
            setVisibility(View.INVISIBLE);
            return;
        }
        setVisibility(View.VISIBLE);
        for (int i = 0; i < size; i++) {//填充点
            final ImageView dot = new ImageView(context);
            dot.setBackgroundResource(R.drawable.dot_selector);
            // The tag holds the dot's page index, which the click handler reads back.
            dot.setTag(i);
            dot.setEnabled(true);
            dot.setLayoutParams(dotParams);
            dot.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    int pageIndex = ParseUtils.parseIntOrZero(dot.getTag().toString());//what pos have been click
                    PageIndicator.this.viewPager.setCurrentItem(pageIndex, true);
                    if (onPageChangedListener != null) {
                        onPageChangedListener.onPageChanged(PageIndicator.this.curPage);
                    }
                }
            });
            dots.add(dot);
            this.addView(dot);
        }
        // curPage must be below size, or this lookup throws.
        dots.get(this.curPage).setEnabled(false);
    }

    /**
     * Same as setupIndicatorAt with the first page selected.
     */
    public void setupIndicator(int size, ViewPager viewPager) {
        setupIndicatorAt(size, 0, viewPager);
    }


    public void setOnPageChangedListener(OnPageChangedListener onPageChangedListener) {
        this.onPageChangedListener = onPageChangedListener;
    }

    /**
     * @param page the index of will be selected
     */
    public void setPage(int page) {
        // Does nothing with one dot or none. Otherwise page must be a valid dot index. The
        // ViewPager itself is not moved.
        if (dots.size() > 1) {
            dots.get(curPage).setEnabled(true);
            dots.get(page).setEnabled(false);
            curPage = page;
            if (onPageChangedListener != null) {
                onPageChangedListener.onPageChanged(curPage);
            }
        }
    }

    /**
     * 页面切换的回调
     */
    public interface OnPageChangedListener {
        /**
         * @param currentPage the index of new position
         */
        void onPageChanged(int currentPage);
    }

    public int getCurPage() {
        return curPage;
    }

    public int getSize() {
        return size;
    }

}
