/*
 * Converts between text and nullable Double values. Text that does not parse becomes null, and a
 * null value becomes an empty string; for example, 2.0 formats as "2.0".
 */
package com.melrivex.yjt.util;

public class NumberUtils {
    public static Double parseDouble(String value) {
        try {
            return Double.valueOf(value);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    public static String formatDouble(Double value) {
        if (value == null) {
            return "";
        }
        return String.valueOf(value);
    }
}
