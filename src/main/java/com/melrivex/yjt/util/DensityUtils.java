/*
 * Converts between dp and pixel values using the display density of the application context,
 * rounding each result to the nearest whole number.
 */
package com.melrivex.yjt.util;

import com.melrivex.yjt._Application;

/**
 * 界面分辨率dp与px值互换
 */

public class DensityUtils {

    public static int dp2px(float dpValue) {
        final float scale = _Application.getInstance().getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to nearest for positive values: 10dp at density
        // 2.75 gives 27.5 + 0.5 = 28px.
        return (int) (dpValue * scale + 0.5f);
    }

    public static int px2dp(float pxValue) {
        final float scale = _Application.getInstance().getResources().getDisplayMetrics().density;
        return (int) (pxValue / scale + 0.5f);
    }
}
