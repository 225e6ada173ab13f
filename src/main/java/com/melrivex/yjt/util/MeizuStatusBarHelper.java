/*
 * Turns dark status bar icons on or off by editing a vendor flag field on the window's layout
 * params through reflection. It reports true only when every reflective step succeeds.
 */
package com.melrivex.yjt.util;

import android.view.Window;
import android.view.WindowManager;

import com.melrivex.yjt.base.BaseActivity;

import java.lang.reflect.Field;

public class MeizuStatusBarHelper {
    private static final String TAG = MeizuStatusBarHelper.class.getSimpleName();

    // Toggles Meizu's private dark status bar icon flag via reflection
    public boolean setMeizuStatusBarDarkIcon(BaseActivity activity, boolean dark) {
        boolean result = false;
        Window window = activity.getWindow();
        if (window != null) {
            try {
                WindowManager.LayoutParams lp = window.getAttributes();
                Field darkFlag = WindowManager.LayoutParams.class
                        .getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON");
                Field meizuFlags = WindowManager.LayoutParams.class
                        .getDeclaredField("meizuFlags");
                darkFlag.setAccessible(true);
                meizuFlags.setAccessible(true);
                // The bit constant is a static field, hence the null receiver. Setting uses OR and
                // clearing uses AND with the complement, so the other bits in the flag field stay
                // as they were.
                int bit = darkFlag.getInt(null);
                int value = meizuFlags.getInt(lp);
                if (dark) {
                    value |= bit;
                } else {
                    value &= ~bit;
                }
                meizuFlags.setInt(lp, value);
                // The edited params take effect only once they are written back with
                // setAttributes. Where LayoutParams lacks either field, getDeclaredField throws,
                // the error is logged and false is returned.
                window.setAttributes(lp);
                result = true;
            } catch (Exception e) {
                Logger.error(TAG,e.getMessage());
            }
        }
        return result;
    }
}
