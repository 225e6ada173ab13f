/*
 * Declares one operation that sets light mode on a BaseActivity's status bar, with a colorful
 * flag.
 */
package com.melrivex.yjt.util;

import com.melrivex.yjt.base.BaseActivity;

public interface IStatusBarHelper {

    boolean setStatusBarLightMode(BaseActivity activity, boolean colorful);

}
