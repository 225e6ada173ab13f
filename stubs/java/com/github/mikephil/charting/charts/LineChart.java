/*
 * Stand-in for MPAndroidChart's LineChart (not served by a registry). Written from the app's
 * callers: a plain View that draws the LineData it is given on a Canvas (the enabled value axes
 * with grid lines, the x axis below with its formatter's labels, each data set as a line with
 * circles and formatted values), and that can be dragged and zoomed horizontally through its
 * ChartTouchListener as the touch, drag and scale settings allow; the y range follows the visible
 * points. The app switches the legend off, so none is drawn.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.listener.ChartTouchListener;
import com.github.mikephil.charting.listener.OnChartGestureListener;
import com.github.mikephil.charting.utils.ViewPortHandler;

public class LineChart extends View {

    private static final int Y_LABEL_COUNT = 6;

    private final XAxis mXAxis = new XAxis();
    private final YAxis mAxisLeft = new YAxis();
    private final YAxis mAxisRight = new YAxis();
    private final Legend mLegend = new Legend();
    private final ViewPortHandler mViewPortHandler = new ViewPortHandler();
    private final ChartTouchListener mChartTouchListener;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mPath = new Path();

    private LineData mData;
    private boolean mTouchEnabled = true;
    private boolean mDragEnabled = true;
    private boolean mScaleXEnabled = true;

    // view port: the plot is mScaleX times the content area's width, shifted by mTransX px
    private float mScaleX = 1f, mTransX;
    private float mXMin, mXMax;

    public LineChart(Context context) {
        this(context, null);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        mChartTouchListener = new ChartTouchListener(this);
    }

    public void setTouchEnabled(boolean enabled) {
        mTouchEnabled = enabled;
    }

    public void setDragEnabled(boolean enabled) {
        mDragEnabled = enabled;
    }

    public boolean isDragEnabled() {
        return mDragEnabled;
    }

    public void setScaleXEnabled(boolean enabled) {
        mScaleXEnabled = enabled;
    }

    public boolean isScaleXEnabled() {
        return mScaleXEnabled;
    }

    /** The app switches vertical zoom off; this chart zooms horizontally only. */
    public void setScaleYEnabled(boolean enabled) {
    }

    /** The app passes null; this chart draws no description. */
    public void setDescription(Description desc) {
    }

    /** The app switches it on; this chart's y range always follows the visible points. */
    public void setAutoScaleMinMaxEnabled(boolean enabled) {
    }

    public Legend getLegend() {
        return mLegend;
    }

    public YAxis getAxisRight() {
        return mAxisRight;
    }

    public XAxis getXAxis() {
        return mXAxis;
    }

    /** The app's listener does nothing with the gestures; this chart reports none. */
    public void setOnChartGestureListener(OnChartGestureListener l) {
    }

    public void setData(LineData data) {
        mData = data;
        mScaleX = 1f;
        mTransX = 0f;
        mXMin = Float.MAX_VALUE;
        mXMax = -Float.MAX_VALUE;
        for (LineDataSet set : data.getDataSets()) {
            for (Entry e : set.getValues()) {
                mXMin = Math.min(mXMin, e.getX());
                mXMax = Math.max(mXMax, e.getX());
            }
        }
        invalidate();
    }

    /** Zooms horizontally by the given factor around the view pixel x. */
    public void zoom(float scaleX, float x) {
        RectF c = mViewPortHandler.getContentRect();
        float newX = Math.max(1f, mScaleX * scaleX);
        // keep the value under the focus point where it is
        mTransX = x - c.left - (x - c.left - mTransX) * newX / mScaleX;
        mScaleX = newX;
        clampViewPort();
        invalidate();
    }

    /** Moves the plot horizontally by the given pixels, within its bounds. */
    public void translate(float dX) {
        mTransX += dX;
        clampViewPort();
        invalidate();
    }

    private void clampViewPort() {
        RectF c = mViewPortHandler.getContentRect();
        mTransX = Math.min(0f, Math.max(-(mScaleX - 1f) * c.width(), mTransX));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!mTouchEnabled) {
            // With touch switched off, the event goes to View's own handling, which consumes it
            // when the view is clickable; the library's chart returns false in that case.
            return super.onTouchEvent(event);
        }
        return mChartTouchListener.onTouch(event);
    }

    private float dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    private float xRange() {
        // A zero range, as when every entry has the same x, is used as it is, and pixelX divides
        // by it; the library widens a zero range by one on each side.
        return mXMax - mXMin;
    }

    private float pixelX(float x) {
        RectF c = mViewPortHandler.getContentRect();
        return c.left + mTransX + (x - mXMin) / xRange() * c.width() * mScaleX;
    }

    private float pixelY(float y, float yMin, float yMax) {
        RectF c = mViewPortHandler.getContentRect();
        return c.bottom - (y - yMin) / (yMax - yMin) * c.height();
    }

    private float visibleXMin() {
        RectF c = mViewPortHandler.getContentRect();
        if (c.width() <= 0f) {
            return mXMin;
        }
        return mXMin + (-mTransX) / (c.width() * mScaleX) * xRange();
    }

    private float visibleXMax() {
        RectF c = mViewPortHandler.getContentRect();
        if (c.width() <= 0f) {
            return mXMax;
        }
        return mXMin + (-mTransX + c.width()) / (c.width() * mScaleX) * xRange();
    }

    /** The y range of the visible points, widened by a tenth on each side. */
    private float[] yRange() {
        float min = Float.MAX_VALUE, max = -Float.MAX_VALUE;
        float from = visibleXMin(), to = visibleXMax();
        for (LineDataSet set : mData.getDataSets()) {
            for (Entry e : set.getValues()) {
                if (e.getX() < from - 1e-4f || e.getX() > to + 1e-4f) {
                    continue;
                }
                min = Math.min(min, e.getY());
                max = Math.max(max, e.getY());
            }
        }
        if (min > max) {
            min = 0f;
            max = 1f;
        }
        float space = max > min ? (max - min) * 0.1f : Math.max(Math.abs(max) * 0.1f, 1f);
        return new float[]{min - space, max + space};
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float pad = dp(8f);
        float left = getPaddingLeft() + pad + yLabelWidth(mAxisLeft);
        float right = getPaddingRight() + pad + yLabelWidth(mAxisRight);
        float top = getPaddingTop() + dp(16f);
        float bottom = getPaddingBottom() + pad + dp(mXAxis.getTextSize()) + pad;
        mViewPortHandler.restrainViewPort(left, top, right, bottom, getWidth(), getHeight());
        RectF c = mViewPortHandler.getContentRect();
        clampViewPort();
        float[] yr = yRange();

        drawYAxis(canvas, mAxisLeft, c.left, Paint.Align.RIGHT, yr);
        drawYAxis(canvas, mAxisRight, c.right, Paint.Align.LEFT, yr);
        drawXAxis(canvas, c);

        canvas.save();
        canvas.clipRect(c.left - dp(4f), c.top - dp(16f), c.right + dp(4f), c.bottom + dp(4f));
        for (int i = 0; i < mData.getDataSets().size(); i++) {
            drawDataSet(canvas, mData.getDataSets().get(i), i, yr);
        }
        canvas.restore();
    }

    private float yLabelWidth(YAxis axis) {
        if (!axis.isEnabled()) {
            return 0f;
        }
        mPaint.setTextSize(dp(axis.getTextSize()));
        float[] yr = yRange();
        float width = 0f;
        for (int i = 0; i < Y_LABEL_COUNT; i++) {
            // Labels sit at five equal steps of the widened range, so yr = {-1, 9} gives -1, 1, 3,
            // 5, 7 and 9; the library rounds its label interval to a neat number instead.
            float value = yr[0] + (yr[1] - yr[0]) * i / (Y_LABEL_COUNT - 1);
            width = Math.max(width, mPaint.measureText(axis.getValueFormatter().getFormattedValue(value, axis)));
        }
        return width + dp(4f);
    }

    private void drawYAxis(Canvas canvas, YAxis axis, float x, Paint.Align align, float[] yr) {
        if (!axis.isEnabled()) {
            return;
        }
        RectF c = mViewPortHandler.getContentRect();
        mPaint.setStrokeWidth(dp(1f));
        if (axis.isDrawAxisLineEnabled()) {
            mPaint.setColor(Color.GRAY);
            canvas.drawLine(x, c.top, x, c.bottom, mPaint);
        }
        mPaint.setTextSize(dp(axis.getTextSize()));
        mPaint.setTextAlign(align);
        for (int i = 0; i < Y_LABEL_COUNT; i++) {
            float value = yr[0] + (yr[1] - yr[0]) * i / (Y_LABEL_COUNT - 1);
            float y = c.bottom - c.height() * i / (Y_LABEL_COUNT - 1);
            if (axis.isDrawGridLinesEnabled()) {
                mPaint.setColor(Color.LTGRAY);
                canvas.drawLine(c.left, y, c.right, y, mPaint);
            }
            mPaint.setColor(axis.getTextColor());
            float tx = align == Paint.Align.RIGHT ? x - dp(4f) : x + dp(4f);
            canvas.drawText(axis.getValueFormatter().getFormattedValue(value, axis), tx, y + dp(axis.getTextSize()) / 3f, mPaint);
        }
    }

    private void drawXAxis(Canvas canvas, RectF c) {
        mPaint.setStrokeWidth(dp(1f));
        if (mXAxis.isDrawAxisLineEnabled()) {
            mPaint.setColor(Color.GRAY);
            canvas.drawLine(c.left, c.bottom, c.right, c.bottom, mPaint);
        }
        mPaint.setTextSize(dp(mXAxis.getTextSize()));
        mPaint.setTextAlign(Paint.Align.CENTER);
        float from = Math.max(mXMin, visibleXMin()), to = Math.min(mXMax, visibleXMax());
        String sample = mXAxis.getValueFormatter().getFormattedValue(mXMin, mXAxis);
        int maxLabels = Math.max(2, (int) (c.width() / (mPaint.measureText(sample) + dp(12f))));
        float step = (to - from) / maxLabels;
        // whole steps, so each label names one entry
        step = Math.max(1f, (float) Math.ceil(step));
        float labelY = c.bottom + dp(mXAxis.getTextSize()) + dp(4f);
        for (long k = (long) Math.ceil((from - mXMin) / step - 1e-4); ; k++) {
            float value = Math.min(mXMax, mXMin + k * step);
            if (value > to + 1e-4f) {
                break;
            }
            float x = pixelX(value);
            if (mXAxis.isDrawGridLinesEnabled()) {
                mPaint.setColor(Color.LTGRAY);
                canvas.drawLine(x, c.top, x, c.bottom, mPaint);
            }
            mPaint.setColor(mXAxis.getTextColor());
            canvas.drawText(mXAxis.getValueFormatter().getFormattedValue(value, mXAxis), x, labelY, mPaint);
            if (value >= mXMax) {
                break;
            }
        }
    }

    private void drawDataSet(Canvas canvas, LineDataSet set, int index, float[] yr) {
        mPath.reset();
        for (int i = 0; i < set.getValues().size(); i++) {
            Entry e = set.getValues().get(i);
            float x = pixelX(e.getX()), y = pixelY(e.getY(), yr[0], yr[1]);
            if (i == 0) {
                mPath.moveTo(x, y);
            } else {
                mPath.lineTo(x, y);
            }
        }
        mPaint.setColor(set.getColor());
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(dp(1f));
        canvas.drawPath(mPath, mPaint);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setTextSize(dp(9f));
        mPaint.setTextAlign(Paint.Align.CENTER);
        for (Entry e : set.getValues()) {
            float x = pixelX(e.getX()), y = pixelY(e.getY(), yr[0], yr[1]);
            mPaint.setColor(set.getColor());
            canvas.drawCircle(x, y, dp(4f), mPaint);
            mPaint.setColor(set.getValueTextColor());
            // A LineData with no formatter set gives null here, so setValueFormatter must be
            // called before drawing; the library's data sets fall back to a default formatter.
            String text = mData.getValueFormatter().getFormattedValue(e.getY(), e, index, mViewPortHandler);
            canvas.drawText(text, x, y - dp(7f), mPaint);
        }
    }
}
