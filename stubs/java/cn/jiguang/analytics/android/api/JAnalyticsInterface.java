/*
 * Stand-in for the JiGuang analytics SDK (cn.jiguang.analytics.android.api): a plain stand-in;
 * no analytics service is reached.
 */
package cn.jiguang.analytics.android.api;

import android.content.Context;

public class JAnalyticsInterface {
    public static void init(Context context) {
    }

    public static void setDebugMode(boolean debugMode) {
    }
}
