/*
 * Small helpers that flatten sets and map key sets into comma-separated strings or lists; null and
 * empty inputs give empty results.
 */
package com.melrivex.yjt.util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class CollectionUtils {
    /**
     * Appends each element with a trailing comma, then cuts the last character, so {a, b} becomes
     * "a,b" in HashSet iteration order. Null or empty gives "".
     */
    public static <V> String joinValues(HashSet<V> set) {
        String str = "";
        if (set != null && set.size() > 0) {
            StringBuffer sb = new StringBuffer();
            for (V s : set) {
                sb.append(s).append(",");
            }
            str = sb.toString().trim();
            str = str.substring(0, str.length() - 1);
        }
        return str;
    }

    public static <V> List<V> toList(HashSet<V> set) {
        List<V> list = new ArrayList<>();
        if (set != null && set.size() > 0) {
            for (V v : set) {
                list.add(v);
            }
        }
        return list;
    }

    /**
     * Same joining over the map's keys. For a LinkedHashMap the order is insertion order, so
     * OssUploader.uploadFiles gets its keys in upload order.
     */
    public static <K, V> String joinKeys(HashMap<K, V> map) {
        String str = "";
        if (!isEmpty(map)) {
            StringBuffer sb = new StringBuffer();
            Set<K> keys = map.keySet();
            for (K key : keys) {
                sb.append(key).append(",");
            }
            str = sb.toString().trim();
            str = str.substring(0, str.length() - 1);
        }
        return str;
    }

    public static <K, V> boolean isEmpty(Map<K, V> map) {
        return map == null || map.size() == 0;
    }
}
