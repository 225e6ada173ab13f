/*
 * Wraps child views in a FrameLayout that reports single taps and double taps separately. Every
 * touch that reaches onTouchEvent is fed to a GestureDetector. The detector's inner listener
 * forwards confirmed single taps and double taps to the one listener set through
 * setDoubleSingleClickListener. With no listener set, these gestures are ignored.
 */
package com.melrivex.yjt.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.FrameLayout;

/**
 * 双击效果控件
 */
public class DoubleClickLayout extends FrameLayout {

    /**
     * 双击事件监听器
     */
    public interface OnDoubleSingleClickListener {

        /**
         * 双击事件触发
         */
        void onDoubleTap(MotionEvent event);

        /**
         * 单击事件触发
         */
        void onSingleTapConfirmed(MotionEvent event);
    }

    private OnDoubleSingleClickListener listener;
    /**
     * A field initializer runs right after super() in the three-argument constructor, so
     * getContext() is already available here.
     */
    private GestureDetector gestureDetector = new GestureDetector(getContext(), new GestureListener());

    public DoubleClickLayout(Context context) {
        this(context, null);
    }

    public DoubleClickLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DoubleClickLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Being clickable makes the base onTouchEvent claim ACTION_DOWN, so the layout keeps
        // getting the rest of the gesture and the detector sees the events it needs to tell taps
        // apart.
        this.setClickable(true);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        gestureDetector.onTouchEvent(ev);
        // The detector's return value is ignored, and the base class alone decides whether the
        // event counts as consumed.
        return super.onTouchEvent(ev);
    }

    public void setDoubleSingleClickListener(OnDoubleSingleClickListener listener) {
        this.listener = listener;
    }

    /**
     * 双击手势(单击事件也汇集于此)
     */
    private final class GestureListener extends GestureDetector.SimpleOnGestureListener {

        @Override
        public boolean onDoubleTap(MotionEvent e) {
            if (listener != null) {
                listener.onDoubleTap(e);
            }
            return super.onDoubleTap(e);
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            if (listener != null) {
                listener.onSingleTapConfirmed(e);
            }
            return super.onSingleTapConfirmed(e);
        }
    }
}
