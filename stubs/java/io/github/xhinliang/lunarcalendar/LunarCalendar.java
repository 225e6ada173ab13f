/*
 * Stand-in for the LunarCalendar library (io.github.xhinliang.lunarcalendar): the Chinese lunar
 * date of a Gregorian day, worked out by Android's android.icu.util.ChineseCalendar (API 24+).
 * getFullLunarStr() gives e.g. "2026年冬月初八": the lunar year's number, "年", month, day.
 */
package io.github.xhinliang.lunarcalendar;

import android.icu.util.ChineseCalendar;

import java.util.GregorianCalendar;

public class LunarCalendar {
    private static final String[] MONTHS = {"正", "二", "三", "四", "五", "六", "七", "八", "九", "十", "冬", "腊"};
    private static final String[] DIGITS = {"一", "二", "三", "四", "五", "六", "七", "八", "九", "十"};
    /** ChineseCalendar's extended year of the lunar year that begins in Gregorian year 0. */
    private static final int EXTENDED_YEAR_OFFSET = 2637;

    private final int lunarYear;
    private final int lunarMonth;
    private final boolean leapMonth;
    private final int lunarDay;

    private LunarCalendar(int year, int month, int day) {
        ChineseCalendar chinese = new ChineseCalendar(new GregorianCalendar(year, month - 1, day).getTime());
        lunarYear = chinese.get(ChineseCalendar.EXTENDED_YEAR) - EXTENDED_YEAR_OFFSET;
        lunarMonth = chinese.get(ChineseCalendar.MONTH) + 1;
        leapMonth = chinese.get(ChineseCalendar.IS_LEAP_MONTH) == 1;
        lunarDay = chinese.get(ChineseCalendar.DAY_OF_MONTH);
    }

    /** The lunar date of the Gregorian year, month (1 to 12) and day. */
    public static LunarCalendar getInstance(int year, int month, int day) {
        return new LunarCalendar(year, month, day);
    }

    public String getFullLunarStr() {
        String day;
        if (lunarDay <= 10) {
            day = "初" + DIGITS[lunarDay - 1];
        } else if (lunarDay < 20) {
            day = "十" + DIGITS[lunarDay - 11];
        } else if (lunarDay == 20) {
            day = "二十";
        } else if (lunarDay < 30) {
            day = "廿" + DIGITS[lunarDay - 21];
        } else {
            day = "三十";
        }
        return lunarYear + "年" + (leapMonth ? "闰" : "") + MONTHS[lunarMonth - 1] + "月" + day;
    }
}
