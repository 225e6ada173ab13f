/*
 * Maps values that StringUtils.isEmpty rejects to 0; other non-numeric text still throws
 * NumberFormatException.
 */
package com.melrivex.yjt.util;

public class ParseUtils {
    public static int parseIntOrZero(String value) {
        if (StringUtils.isEmpty(value)) return 0;
        return Integer.parseInt(value);
    }
}
