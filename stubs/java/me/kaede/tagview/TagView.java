/*
 * Stand-in for kaede TagView's TagView (not served by a registry). Written from
 * bbs/BBSUploadActivity: a layout that lines its tags up in rows, wrapping at its width; each tag
 * is a rounded, bordered label drawn from its Tag, with a "×" delete mark when deletable. A tap
 * on a tag reports onTagClick; a tap on the mark removes the tag and reports onTagDeleted.
 */
package me.kaede.tagview;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class TagView extends ViewGroup {

    private final List<Tag> mTags = new ArrayList<>();
    private OnTagClickListener mClickListener;
    private OnTagDeleteListener mDeleteListener;

    public TagView(Context context) {
        this(context, null);
    }

    public TagView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public List<Tag> getTags() {
        return mTags;
    }

    public void setOnTagClickListener(OnTagClickListener listener) {
        mClickListener = listener;
    }

    public void setOnTagDeleteListener(OnTagDeleteListener listener) {
        mDeleteListener = listener;
    }

    public void addTag(Tag tag) {
        addTag(tag, mTags.size());
    }

    public void addTag(Tag tag, int position) {
        mTags.add(position, tag);
        drawTags();
    }

    public void remove(int position) {
        mTags.remove(position);
        drawTags();
    }

    private float dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    private GradientDrawable shape(Tag tag) {
        GradientDrawable d = new GradientDrawable();
        d.setColor(tag.background);
        d.setCornerRadius(dp(tag.radius));
        d.setStroke((int) Math.max(1, dp(tag.layoutBorderSize)), tag.layoutBorderColor);
        return d;
    }

    private void drawTags() {
        removeAllViews();
        for (int i = 0; i < mTags.size(); i++) {
            final Tag tag = mTags.get(i);
            LinearLayout item = new LinearLayout(getContext());
            item.setGravity(Gravity.CENTER_VERTICAL);
            item.setBackground(shape(tag));
            int padH = (int) dp(8), padV = (int) dp(4);
            item.setPadding(padH, padV, padH, padV);

            TextView text = new TextView(getContext());
            text.setText(tag.text);
            text.setTextColor(tag.tagTextColor);
            text.setTextSize(TypedValue.COMPLEX_UNIT_SP, tag.tagTextSize);
            text.setSingleLine(true);
            item.addView(text);
            item.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    mClickListener.onTagClick(mTags.indexOf(tag), tag);
                }
            });

            if (tag.isDeletable) {
                TextView delete = new TextView(getContext());
                delete.setText("×");
                delete.setTextColor(tag.deleteIndicatorColor);
                delete.setTextSize(TypedValue.COMPLEX_UNIT_SP, tag.deleteIndicatorSize);
                delete.setPadding((int) dp(6), 0, 0, 0);
                delete.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int position = mTags.indexOf(tag);
                        remove(position);
                        mDeleteListener.onTagDeleted(position, tag);
                    }
                });
                item.addView(delete);
            }
            addView(item);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int maxWidth = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        int spacing = (int) dp(6);
        int x = 0, rowHeight = 0, height = 0, widest = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.measure(MeasureSpec.makeMeasureSpec(Math.max(0, maxWidth), MeasureSpec.AT_MOST),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            int w = child.getMeasuredWidth(), h = child.getMeasuredHeight();
            if (x > 0 && x + w > maxWidth) {
                height += rowHeight + spacing;
                x = 0;
                rowHeight = 0;
            }
            x += w + spacing;
            widest = Math.max(widest, x - spacing);
            rowHeight = Math.max(rowHeight, h);
        }
        height += rowHeight;
        int width = resolveSize(widest + getPaddingLeft() + getPaddingRight(), widthMeasureSpec);
        setMeasuredDimension(width, resolveSize(height + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int maxRight = r - l - getPaddingRight();
        int spacing = (int) dp(6);
        int x = getPaddingLeft(), y = getPaddingTop(), rowHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int w = child.getMeasuredWidth(), h = child.getMeasuredHeight();
            if (x > getPaddingLeft() && x + w > maxRight) {
                x = getPaddingLeft();
                y += rowHeight + spacing;
                rowHeight = 0;
            }
            child.layout(x, y, x + w, y + h);
            x += w + spacing;
            rowHeight = Math.max(rowHeight, h);
        }
    }
}
