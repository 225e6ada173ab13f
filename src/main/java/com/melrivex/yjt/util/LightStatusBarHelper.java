/*
 * On Android 6.0 and later, switches the status bar between dark icons, via the light-status-bar
 * flag, and the default; older versions are left alone and reported with false.
 */
package com.melrivex.yjt.util;

import android.os.Build;
import android.view.View;

import com.melrivex.yjt.base.BaseActivity;

/**
 * Android 6.0及以上，设置状态栏亮色模式
 */

public class LightStatusBarHelper {
    public boolean setStatusBarDarkMode(BaseActivity activity, boolean darkMode) {
        //Android6.0及以上通过系统UI标志设置
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (darkMode) {
                // Setting the value replaces every system UI flag on the decor view rather than
                // adding to them, so other flags set earlier are cleared.
                activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            } else {
                activity.getWindow().getDecorView().setSystemUiVisibility(0);
            }

            return true;
        }

        return false;
    }
}
