/*
 * Styles the status bar by trying several approaches in turn and returning a number for the one
 * that applied: 1 for the MIUI helper, 2 for the Meizu helper, 3 for the Android 6.0+ flag. If
 * none applies it returns 0 after painting a view at the top of the content area. Each helper
 * returns false when it cannot act, which hands control to the next.
 */
package com.melrivex.yjt.util;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;

import com.melrivex.yjt.R;
import com.melrivex.yjt.base.BaseActivity;

/**
 * 状态栏颜色及透明设置
 */

public class StatusBarUtils {

    public static int getStatusBarHeight(Context context) {
        Resources resources = context.getResources();
        // Looks up the platform's status_bar_height dimension by name and converts it to pixels
        // for this device.
        int resourceId = resources.getIdentifier("status_bar_height", "dimen", "android");
        return resources.getDimensionPixelSize(resourceId);
    }

    public static int setStatusBarDarkMode(BaseActivity activity, boolean darkMode) {
        boolean resultFlag;
        resultFlag = new MiuiStatusBarHelper().setStatusBarDarkMode(activity, darkMode);
        if (resultFlag) {
            return 1;
        }

        resultFlag = new MeizuStatusBarHelper().setMeizuStatusBarDarkIcon(activity, darkMode);
        if (resultFlag) {
            return 2;
        }

        //android 6.0 以上
        resultFlag = new LightStatusBarHelper().setStatusBarDarkMode(activity, darkMode);
        if (resultFlag) {
            return 3;
        }

        //其它情况
        ViewGroup contentView = (ViewGroup) activity.findViewById(android.R.id.content);
        // The tag lets repeated calls reuse one background view instead of adding another each
        // time.
        View statusView = contentView.findViewWithTag("statusBarBackground");
        if (statusView == null) {
            statusView = new View(activity);
            statusView.setTag("statusBarBackground");
            contentView.addView(statusView, ViewGroup.LayoutParams.MATCH_PARENT, StatusBarUtils.getStatusBarHeight(activity));
        }

        // Dark mode gets a light gradient drawable behind the bar, otherwise a colour resource.
        statusView.setBackgroundResource(darkMode ? R.drawable.bg_status_bar_light_gradient : R.color.colorPrimaryNight);

        return 0;
    }
}
