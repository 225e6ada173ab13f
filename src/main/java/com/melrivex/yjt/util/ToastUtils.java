/*
 * Shows short toasts through one shared Toast created on first use from the application context.
 * Later messages change the text of that same toast and show it again, rather than queuing a new
 * toast per call.
 */
package com.melrivex.yjt.util;

import android.widget.Toast;

import com.melrivex.yjt._Application;

/**
 * 消息提示工具类
 */

public class ToastUtils {
    private static volatile Toast toast;

    public static void showToast(String message) {
        // Null or empty text is ignored, as are resource ids of zero or less in the other
        // overload.
        if (!StringUtils.isEmpty(message)) {
            if (toast == null) {
                //双重检查锁定
                synchronized (ToastUtils.class) {
                    if (toast == null) {
                        toast = Toast.makeText(_Application.getInstance(), message, Toast.LENGTH_SHORT);
                    }
                }
            } else {
                toast.setText(message);
            }
            toast.show();
        }
    }

    public static void showToast(int resId) {
        if (resId > 0) {
            if (toast == null) {
                synchronized (ToastUtils.class) {
                    if (toast == null) {
                        toast = Toast.makeText(_Application.getInstance(), resId, Toast.LENGTH_SHORT);
                    }
                }
            } else {
                toast.setText(resId);
            }
            toast.show();
        }
    }
}
