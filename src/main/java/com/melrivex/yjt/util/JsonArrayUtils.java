/*
 * Reports whether an org.json array is null or has no elements.
 */
package com.melrivex.yjt.util;

import org.json.JSONArray;

public class JsonArrayUtils {
    private static final String TAG = JsonArrayUtils.class.getSimpleName();

    public static boolean isEmpty(JSONArray array) {
        return array == null || array.length() == 0;
    }
}
