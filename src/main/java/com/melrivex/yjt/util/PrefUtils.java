/*
 * Reads and writes values in one private SharedPreferences file, YJT_PREF, which every call
 * fetches through the application instance. Writes use commit, so they block until done and return
 * whether they were stored. Reads return the given default when a key is absent: an empty string
 * for strings and -1 for longs when no default is given.
 */
package com.melrivex.yjt.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.melrivex.yjt._Application;

/**
 * 对存储工具类进行唯一性封装
 */

public class PrefUtils {
    public static String getString(String key) {
        // A missing key yields an empty string, never null.
        return getString(key, "");
    }

    public static void clearAll() {
        // Clears every key in YJT_PREF, including ones written outside this class.
        SharedPreferences sp = _Application.getInstance().getSharedPreferences("YJT_PREF", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sp.edit();
        edit.clear();
        edit.commit();
    }

    public static boolean putInt(String key, int value) {
        SharedPreferences sp = _Application.getInstance().getSharedPreferences("YJT_PREF", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sp.edit();
        edit.putInt(key, value);
        return edit.commit();
    }

    public static boolean putLong(String key, long value) {
        SharedPreferences sp = _Application.getInstance().getSharedPreferences("YJT_PREF", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sp.edit();
        edit.putLong(key, value);
        return edit.commit();
    }

    public static boolean putString(String key, String value) {
        SharedPreferences sp = _Application.getInstance().getSharedPreferences("YJT_PREF", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sp.edit();
        edit.putString(key, value);
        return edit.commit();
    }

    /**
     * Reading a key that was stored with another type throws ClassCastException instead of
     * returning the default.
     */
    public static int getInt(String key, int defValue) {
        SharedPreferences sp = _Application.getInstance().getSharedPreferences("YJT_PREF", Context.MODE_PRIVATE);
        return sp.getInt(key, defValue);
    }

    public static long getLong(String key) {
        // -1 marks a missing value, so a stored -1 looks the same as an absent key.
        return getLong(key, -1L);
    }

    public static long getLong(String key, long defValue) {
        SharedPreferences sp = _Application.getInstance().getSharedPreferences("YJT_PREF", Context.MODE_PRIVATE);
        return sp.getLong(key, defValue);
    }

    public static String getString(String key, String defValue) {
        SharedPreferences sp = _Application.getInstance().getSharedPreferences("YJT_PREF", Context.MODE_PRIVATE);
        return sp.getString(key, defValue);
    }
}
