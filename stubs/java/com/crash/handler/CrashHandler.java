/*
 * Stand-in for the crash-report library (com.crash.handler): a plain stand-in that logs an
 * uncaught exception and hands it on to the handler that was set before.
 */
package com.crash.handler;

import android.content.Context;
import android.util.Log;

public class CrashHandler {
    private static boolean installed;

    public static synchronized void init(Context context) {
        if (installed) {
            return;
        }
        installed = true;
        final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread thread, Throwable e) {
                Log.e("CrashHandler", "uncaught exception in " + thread.getName(), e);
                if (previous != null) {
                    previous.uncaughtException(thread, e);
                }
            }
        });
    }
}
