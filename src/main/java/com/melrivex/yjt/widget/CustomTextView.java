/*
 * Shows text cut to its line limit with a trailing ellipsis, and can expand to the full text and
 * collapse again. onDraw does the cut once per change: it keeps the text up to the end of the last
 * allowed line, trims more characters if the ellipsis would not fit, and shows the shortened copy
 * while originalText holds the full one. Setters that change size, text, padding, line spacing or
 * the line limit clear truncateDone so that the next draw recomputes the cut.
 */
package com.melrivex.yjt.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v7.widget.AppCompatTextView;
import android.text.Layout;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.melrivex.yjt.R;

/**
 * 自定义TextView：
 * 支持展开/收起，内容超出行数限制时在末尾加省略号
 */
public class CustomTextView extends AppCompatTextView {
    /** 原始的文本 */
    private CharSequence originalText;
    private int originalMaxLines;
    /**
     * The largest line count any layout pass has reported. It only grows, and expand uses it as
     * the limit that shows every line.
     */
    private int actualLineCount;
    /** 行数限制 */
    private int maxLines;
    private int ellipsisWidth;
    private boolean expanded;
    private boolean collapsible;
    /**
     * True once the current text has been checked against the line limit. Anything that can change
     * the layout clears it.
     */
    private boolean truncateDone = false;
    /** 正在设置截断后的文本 */
    private boolean settingTruncated;

    public CustomTextView(final Context context) {
        super(context);
    }

    public CustomTextView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
    }

    public CustomTextView(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
        initAttributes(context, attrs);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        truncateDone = false;
        super.onSizeChanged(w, h, oldw, oldh);
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        truncateDone = false;
        // The internal setText in onDraw also arrives here, and this flag keeps that call from
        // dropping the full text it has just saved.
        if (!settingTruncated) {
            originalText = null;
        }
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        //原始的行数
        if (getLineCount() > actualLineCount) {
            actualLineCount = getLineCount();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (!truncateDone) {
            truncateDone = true;
            Layout layout = super.getLayout();
            //行数限制为默认为1
            int allowLines = this.maxLines > 0 ? this.maxLines : 1;

            //如果内容过多，要省略号的情况下
            if (layout.getLineCount() > allowLines) {
                if (ellipsisWidth == 0) {
                    Paint paint = this.getPaint();
                    //获取省略号的宽度
                    ellipsisWidth = (int) paint.measureText("…");
                }
                originalText = super.getText();

                //获取TextView的宽度
                int width = layout.getWidth();
                //获取上限的那一行的文本宽度
                int contentWidth = (int) layout.getLineWidth(allowLines - 1);
                int lastLineEnd = layout.getLineEnd(allowLines - 1);
                //格式化文本
                if (contentWidth + ellipsisWidth > width) {
                    int overflowPx = contentWidth + ellipsisWidth - width;
                    // The overflow in pixels becomes a character count by dividing by the text
                    // size and rounding up. Example: a 300 px line, a 12 px ellipsis and a 304 px
                    // width give an overflow of 8. With text size 40 that is 0 whole characters
                    // plus a remainder, so one character is cut.
                    int charsToCut = (int) (overflowPx / super.getTextSize());
                    if (overflowPx % super.getTextSize() != 0) {
                        charsToCut++;
                    }
                    lastLineEnd -= charsToCut;
                }
                // super.setText fires onTextChanged, which clears truncateDone again, so the next
                // draw checks the shortened text once more.
                settingTruncated = true;
                try {
                    super.setText(originalText.subSequence(0, lastLineEnd) + "\u2026");
                } finally {
                    settingTruncated = false;
                }
            }
        }
        super.onDraw(canvas);
    }

    /**
     * Saves the current limit, raises it to actualLineCount and puts the full text back. Going
     * through the public setText clears originalText, so getText then reads the view's own text.
     */
    public void expand() {
        if (collapsible) {
            originalMaxLines = getMaxLines();
            setMaxLines(actualLineCount);
            expanded = true;
            setText(originalText);
        }
    }

    public void collapse() {
        if (collapsible) {
            setMaxLines(originalMaxLines);
            expanded = false;
            invalidate();
        }
    }

    public boolean isExpanded() {
        return expanded;
    }

    @Override
    public void setEllipsize(android.text.TextUtils.TruncateAt where) {
        // END is handled by this class's own cut in onDraw, not by the platform. Any other mode
        // goes to the platform and turns the custom pass off.
        if (where == TextUtils.TruncateAt.END) {
            truncateDone = false;
        } else {
            super.setEllipsize(where);
            truncateDone = true;
        }
    }

    @Override
    public void setLineSpacing(float add, float mult) {
        truncateDone = false;
        super.setLineSpacing(add, mult);
    }

    @Override
    public void setMaxLines(int maxLines) {
        this.maxLines = maxLines;
        // A limit of one or less skips the custom truncation pass.
        truncateDone = maxLines <= 1;
        super.setMaxLines(maxLines);
    }

    @Override
    public void setPadding(int left, int top, int right, int bottom) {
        truncateDone = false;
        super.setPadding(left, top, right, bottom);
    }

    public int getActualLineCount() {
        return actualLineCount;
    }

    @Override
    public CharSequence getText() {
        if (originalText != null) {
            return originalText;
        } else {
            return super.getText();
        }
    }

    /**
     * Reads the collapsible flag, which defaults to false. The one-argument constructor skips this
     * call, so views built in code are never collapsible.
     */
    private void initAttributes(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.customized_text_view_attr);
        this.collapsible = a.getBoolean(R.styleable.customized_text_view_attr_collapsible, false);
        a.recycle();
    }

}
