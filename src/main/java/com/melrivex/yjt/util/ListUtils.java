/*
 * Joins a list of strings into one string, splits a string back into a trimmed list with an
 * optional prefix and suffix, and removes one list's elements from another.
 */
package com.melrivex.yjt.util;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

public class ListUtils {
    public static String joinWithComma(List<String> list) {
        return joinWithSeparator(list, ",");
    }

    public static String joinWithSeparator(List<String> list, String separator) {
        if (isEmpty(list)) {
            return "";
        }
        if (separator == null) {
            separator = ",";
        }
        StringBuilder sb = new StringBuilder();
        // The separator goes only between elements, so ["a","b","c"] with "|" gives "a|b|c". A
        // null element is appended as the text "null".
        for (int i = 0; i < list.size(); i++) {
            sb.append(list.get(i));
            if (i != list.size() - 1) {
                sb.append(separator);
            }
        }
        return sb.toString();
    }

    public static ArrayList<String> splitString(String source, String separator) {
        return splitString(source, separator, null, null);
    }

    public static ArrayList<String> splitString(String source, String separator, String prefix) {
        return splitString(source, separator, prefix, null);
    }

    public static ArrayList<String> splitString(String source, String separator, String prefix, String suffix) {
        ArrayList<String> list = new ArrayList<>();
        if (!StringUtils.isEmpty(source)) {
            // The separator is a regular expression, so "." or "|" must be escaped. split drops
            // trailing empty pieces, but empty pieces in the middle are kept and still get the
            // prefix and suffix. Example: " a, #b ,c" with "," and prefix "#" gives
            // ["#a","#b","#c"].
            String[] strArray = source.split(separator);
            for (String str : strArray) {
                str = str.trim();
                if (!StringUtils.isEmpty(prefix) && !str.startsWith(prefix)) {
                    str = prefix + str;
                }
                if (!StringUtils.isEmpty(suffix) && !str.endsWith(suffix)) {
                    str = str + suffix;
                }
                list.add(str);
            }
        }
        return list;
    }

    public static <T> List<T> subtractList(List<T> src, List<T> dest) {
        // Works on a copy, so src is never changed. dest goes into a HashSet for fast lookups, so
        // the elements need consistent equals and hashCode. Every occurrence of a matching value
        // is dropped and the rest keep their order, so [1,2,2,3] minus [2] gives [1,3].
        LinkedList<T> list = new LinkedList<>(src);
        Set<T> set = new HashSet<>(dest);
        Iterator<T> iterator = list.iterator();
        while (iterator.hasNext()) {
            T value = iterator.next();
            if (set.contains(value)) {
                iterator.remove();
            }
        }
        return list;
    }

    public static <V> boolean isEmpty(List<V> list) {
        return list == null || list.size() == 0;
    }
}
