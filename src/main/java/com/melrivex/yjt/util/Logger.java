package com.melrivex.yjt.util;

// Log output is disabled: every method is a no-op.
public class Logger {
    /**
     * Callers still evaluate their arguments, so string building in log calls still runs.
     */
    public static void debug(String tag, String message) {
    }

    public static void warning(String tag, String message) {
    }

    public static void error(String tag, String message) {
    }

    public static void info(String tag, String message) {
    }

    public static void exception(String tag, Throwable t) {
    }
}
