/*
 * Null-safe equality: two nulls are equal, and when a is not null its equals decides.
 */
package com.melrivex.yjt.util;

public class ObjectUtils {
    public static boolean equal(Object a, Object b) {
        return a == b || (a != null && a.equals(b));
    }
}
