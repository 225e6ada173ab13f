/*
 * Switches the status bar to dark icons, through reflection, on a ROM whose window exposes extra
 * flags. It reads the dark-mode flag from a platform-specific LayoutParams class and calls
 * setExtraFlags on the activity's window. It returns true only if every reflective step succeeds.
 */
package com.melrivex.yjt.util;

import android.view.Window;

import com.melrivex.yjt.base.BaseActivity;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class MiuiStatusBarHelper {
    private static final String TAG = MiuiStatusBarHelper.class.getSimpleName();
    public boolean setStatusBarDarkMode(BaseActivity activity, boolean darkMode) {
        Window window = activity.getWindow();
        if (window != null) {
            Class<? extends Window> clazz = window.getClass();
            try {
                Class<?> layoutParams = Class.forName("android.view.MiuiWindowManager$LayoutParams");
                Field field = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE");
                int darkModeFlag = field.getInt(layoutParams);
                Method extraFlagField = clazz.getMethod("setExtraFlags", int.class, int.class);
                // The second argument is the mask and is always the dark-mode flag. Passing the
                // flag sets it and passing 0 clears it, leaving other extra flags alone.
                extraFlagField.invoke(window, darkMode ? darkModeFlag : 0, darkModeFlag);
                return true;
            } catch (Exception e) {
                // On a ROM without these classes or methods the lookup throws, ending here with
                // false.
                Logger.error(TAG, e.getMessage());
            }
        }
        return false;
    }
}
