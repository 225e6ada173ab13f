/*
 * Reports whether an array of any element type is null or has no elements.
 */
package com.melrivex.yjt.util;

/**
 * 数组工具类
 */
public class ArrayUtils {

    /**
     * 判断是否为空
     */
    public static <V> boolean isEmpty(V[] params) {
        if (params == null || params.length == 0) {
            return true;
        }
        return false;
    }
}
