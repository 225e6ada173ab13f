/*
 * Hides the soft keyboard for whichever view currently has focus in an Activity.
 */
package com.melrivex.yjt.util;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Activity相关工具类
 */
public class ActivityUtils {

    /**
     * 隐藏键盘
     */
    public static boolean hideKeyboard(Context ctx) {
        // ctx must be an Activity because of the cast. false is returned when ctx is null or no
        // view has focus; otherwise the result comes from hideSoftInputFromWindow.
        boolean isHideKeyboard = false;
        if (ctx != null) {
            InputMethodManager imm = (InputMethodManager) ctx.getSystemService(Context.INPUT_METHOD_SERVICE);
            View focusView = ((Activity) ctx).getCurrentFocus();
            if (focusView != null) {
                isHideKeyboard = imm.hideSoftInputFromWindow(focusView.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
        return isHideKeyboard;
    }


}
