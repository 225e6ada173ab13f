/*
 * Click listener that drops clicks arriving within one second of the last accepted click and
 * passes the rest to onSingleClick.
 */
package com.melrivex.yjt.util;

import android.view.View;

import java.util.Calendar;

public abstract class DebouncedClickListener implements View.OnClickListener {

    private static final int MIN_CLICK_DELAY_TIME = 1000;
    private long lastClickTime = 0;

    public abstract void onSingleClick(View view);

    @Override
    public void onClick(View v) {
        long currentTime = Calendar.getInstance().getTimeInMillis();
        // The comparison is strict: a click exactly 1000 ms after the last accepted one is
        // dropped. Dropped clicks don't move the window, and each listener instance keeps its own
        // timestamp.
        if (currentTime - lastClickTime > MIN_CLICK_DELAY_TIME) {
            lastClickTime = currentTime;
            onSingleClick(v);
        }
    }
}
