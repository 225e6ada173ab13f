/*
 * Stand-in for MPAndroidChart's ChartTouchListener (not served by a registry): turns the touches
 * on a LineChart into drags and horizontal zoom, as the chart's drag and scale settings allow, and
 * moves the chart's view port accordingly.
 */
package com.github.mikephil.charting.listener;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import com.github.mikephil.charting.charts.LineChart;

public class ChartTouchListener extends GestureDetector.SimpleOnGestureListener {

    /** The type of the app's gesture callbacks' argument; this chart reports no gestures. */
    public enum ChartGesture {
    }

    private final LineChart mChart;
    private final GestureDetector mGestureDetector;
    private final ScaleGestureDetector mScaleDetector;

    public ChartTouchListener(LineChart chart) {
        mChart = chart;
        mGestureDetector = new GestureDetector(chart.getContext(), this);
        mScaleDetector = new ScaleGestureDetector(chart.getContext(),
                new ScaleGestureDetector.SimpleOnScaleGestureListener() {
                    @Override
                    public boolean onScale(ScaleGestureDetector detector) {
                        if (!mChart.isScaleXEnabled()) {
                            return false;
                        }
                        mChart.zoom(detector.getScaleFactor(), detector.getFocusX());
                        return true;
                    }
                });
    }

    public boolean onTouch(MotionEvent event) {
        mScaleDetector.onTouchEvent(event);
        if (!mScaleDetector.isInProgress()) {
            mGestureDetector.onTouchEvent(event);
        }
        return true;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        return true;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        if (!mChart.isDragEnabled()) {
            return false;
        }
        mChart.translate(-distanceX);
        return true;
    }
}
