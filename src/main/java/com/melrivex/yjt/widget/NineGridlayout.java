/*
 * Lays out the views of a BaseListObservable in a grid of square cells. setAdapter works out rows
 * and columns from the item count and replaces all children with the adapter's views. onMeasure
 * derives one cell size from the width, the count and the gap, and sets the height from the rows.
 * onLayout places each child by its row and column and attaches a click listener that reports its
 * position. itemWidth and itemHeight carry the sizes from measure to layout, so each layout uses
 * the last measure's values.
 */
package com.melrivex.yjt.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.melrivex.yjt.adapter.BaseListObservable;
import com.melrivex.yjt.util.DensityUtils;

/**
 * 九宫格布局控件
 */
public class NineGridlayout extends ViewGroup {
    //九宫格的行列
    private int rows, columns;
    //最大列数
    private final int maxColumns = 3;
    private int gap;//图片的的间隙
    private BaseListObservable adapter;

    private int contentWidth;//内容的总宽

    int itemWidth = 0, itemHeight = 0;
    private OnItemClickListener onItemClickListener;

    /**
     * 获得子View的间隔
     */
    public int getGap() {
        return gap;
    }

    /**
     * 设置子View的间隔
     */
    public void setGap(int gap) {
        this.gap = gap;
    }

    public NineGridlayout(Context context) {
        this(context, null);
    }

    public NineGridlayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NineGridlayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        gap = DensityUtils.dp2px(3.0F);
    }

    private void reloadViews() {
        computeGrid(adapter.getCount());
        removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            View v = adapter.getView(i);
            addView(v, generateDefaultLayoutParams());
        }
    }

    /**
     * 把索引转换为行列
     */
    private int[] indexToCell(int index) {
        // Searches every cell for the one where row * columns + col equals the index; for example,
        // index 4 with 3 columns gives row 1, column 1. An index beyond the grid stays at row 0,
        // column 0.
        int[] arrays = new int[2];
        for (int row = 0; row < rows; row++) {
            for (int col = 0; col < columns; col++) {
                if (row * columns + col == index) {
                    arrays[0] = row;
                    arrays[1] = col;
                    break;
                }
            }
        }
        return arrays;
    }

    private void layoutChildren() {
        if (adapter == null || adapter.getCount() == 0)
            return;
        final int count = getChildCount();
        for (int i = 0; i < count; i++) {
            int[] cell = indexToCell(i);
            int left = getPaddingLeft() + cell[1] * (itemWidth + gap);
            int top = getPaddingTop() + cell[0] * (itemHeight + gap);
            int right = left + itemWidth;
            int bottom = top + itemHeight;
            // Every adapter view must be an ImageView, or this cast throws.
            ImageView child = (ImageView) getChildAt(i);
            final int position = i;
            child.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // The listener is replaced on each layout pass. position is the child's index, which
            // matches the adapter position because reloadViews adds the views in order.
            child.setOnClickListener(new OnClickListener() {//给每个图片加点击事件
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(v, position);
                    }
                }
            });
            child.layout(left, top, right, bottom);
        }
    }

    /**
     * 根据图片的数量计算rows和columns
     * @param count 图片的数量
     */
    private void computeGrid(int count) {
        // Example counts: 2 gives one row of 2, 4 a 2 by 2 grid, 5 two rows of 3, and 8 three rows
        // of 3.
        if (count <= 3) {//只有一行
            rows = 1;
            columns = count;
        } else if (count <= 6) {//两行
            rows = 2;
            columns = maxColumns;
            if (count == 4) {//只有2列
                columns = 2;
            }
        } else {//三行
            rows = 3;
            columns = maxColumns;
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        layoutChildren();
    }

    /**
     * 宽度由parent的容器决定
     * 高度: rows*itemHeight + (rows-1)*gap
     *
     * @param widthMeasureSpec MUST CARRY A MODE OF AT_MOST OR EXACTLY AND SPECIFIC SIZE
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = MeasureSpec.getSize(widthMeasureSpec);
        //总的宽度
        contentWidth = width - getPaddingLeft() - getPaddingRight();


        // With no adapter or no items, the size set by super.onMeasure is kept.
        if (adapter != null && adapter.getCount() > 0) {
            int count = adapter.getCount();
            //设置每一个item的width和height
            if (count == 1) {//一个图片
                // Example with contentWidth 300 and gap 6: one item is 300 square, two or four
                // items are 147 each, and any other count gives 96.
                itemWidth = contentWidth;
                itemHeight = contentWidth;//高度和宽度一样
            } else if (count == 4 || count == 2) {
                itemWidth = (contentWidth - gap) / 2;
                itemHeight = itemWidth;
            } else {//其他情况
                itemWidth = (contentWidth - gap * 2) / 3;
                itemHeight = itemWidth;
            }

            //测量每个child
            measureChildren(MeasureSpec.makeMeasureSpec(itemWidth, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(itemHeight, MeasureSpec.EXACTLY));
            // rows comes from computeGrid in setAdapter. Example: 3 rows of 96 with gap 6 give
            // 300 plus the vertical padding.
            int allHeight = itemHeight * rows + gap * (rows - 1) + getPaddingTop() + getPaddingBottom();
            setMeasuredDimension(width, allHeight);
        }

    }

    public void setAdapter(BaseListObservable adapter) {
        this.adapter = adapter;
        // A null adapter is stored without removing existing children. Later measure and layout
        // passes then skip their grid work.
        if (adapter == null) {
            return;
        }
        reloadViews();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }


    public interface OnItemClickListener {
        void onItemClick(View v, int position);
    }
}
