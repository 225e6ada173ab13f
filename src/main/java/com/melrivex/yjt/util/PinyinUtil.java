/*
 * Maps each character to the first letter of its pinyin by encoding it in GB2312 and finding which
 * range its row-and-position code falls in, for codes 1601 to 5589. Other characters pass through
 * unchanged, and toInitials joins the result for every character.
 */
package com.melrivex.yjt.util;

import java.io.UnsupportedEncodingException;

public final class PinyinUtil {
    /**
     * 获得指定字符串的拼音首字母
     * @param chineseArray 中文字符串
     */
    public static String toInitials(String chineseArray) {
        if (chineseArray == null || chineseArray.trim().length() == 0) {
            return "";
        }
        String pinyin = "";

        for (int j = 0; j < chineseArray.length(); j++) {
            // 拿到每个汉字
            String str = chineseArray.substring(j, j + 1);
            // 拼音转 有些是特殊字符
            String initial = getInitial(str);
            pinyin += initial;
        }

        return pinyin;
    }

    /**
     * 字符串编码转换
     *
     * @param str           要转换编码的字符串
     * @param fromCharset   源字符串编码
     * @param toCharset     目标编码
     */
    private static String convertCharset(String str, String fromCharset, String toCharset) {
        try {
            return new String(str.getBytes(fromCharset), toCharset);
        } catch (UnsupportedEncodingException e) {
            System.out.println("字符串编码转换异常：" + e.getMessage());
        }

        return str;
    }
    /**
     * 获得字符串的拼音首字母
     *
     * @param str 取拼音首字母的字符串
     * @return 字符串的拼音首字母
     */
    public static String getInitial(String str) {
        if (str == null || str.trim().length() == 0) {
            return "";
        }

        // Decoding the GB2312 bytes as ISO8859-1 gives one char per byte. A two-byte Chinese
        // character becomes a string of length 2, while ASCII stays length 1.
        str = convertCharset(str, "GB2312", "ISO8859-1");

        if (str.length() > 1) // 如果不是标点符号
        {
            // Each byte minus 160 gives its row and position, combined as row*100+position. For
            // example, a code of 1700 lies in [1637, 1833), index 1, so the initial is "b".
            int ascii = (str.charAt(0) - 160) * 100 + (str.charAt(1) - 160);
            if (ascii > 1600 && ascii < 5590) {
                // The 24 boundaries form 23 half-open ranges, one for each letter of initials in
                // order.
                for (int i = 0; i < codeBoundaries.length - 1; i++) {
                    if (ascii >= codeBoundaries[i] && ascii < codeBoundaries[i + 1]) {
                        return initials[i];
                    }
                }
            }
            else {
                // A code outside the table is turned back into the original text, and its first
                // character is returned as is.
                str = convertCharset(str, "ISO8859-1", "GB2312");
                str = str.substring(0, 1);
            }
        }

        return str;
    }
    /**
     * GB2312编码的汉字边界值
     */
    private static final int[] codeBoundaries = { 1601, 1637, 1833, 2078,
            2274, 2302, 2433, 2594, 2787, 3106, 3212, 3472, 3635, 3722, 3730,
            3858, 4027, 4086, 4390, 4558, 4684, 4925, 5249, 5590 };

    /**
     * 正序排列的拼音首字母字符表
     */
    private static final String[] initials = { "a", "b", "c", "d", "e",
            "f", "g", "h", "j", "k", "l", "m", "n", "o", "p", "q", "r", "s", "t",
            "w", "x", "y", "z" };



}
