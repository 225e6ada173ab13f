/*
 * Formats and parses dates through shared static SimpleDateFormat instances in Locale.CHINA.
 * parseDateGeneral is the main parser. It accepts the "/Date(ms)/" JSON form, which it hands to
 * parseDateJson, or a "yyyy-MM-dd HH:mm:ss" string with an optional fraction, which it routes to
 * stringToDateTime or stringToDateTimeNoMilli. compare and getDateDiff both rely on it. The parse
 * helpers return null instead of throwing when given null, the literal "null", or unparseable
 * text. bindDatePicker attaches a year-month-day picker to a TextView, reading from and writing to
 * the view in the same "yyyy-MM-dd" form.
 */
package com.melrivex.yjt.util;

import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.bigkoo.pickerview.TimePickerView;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 日期工具类
 *
 */
public class DateExtendUtils {
    private static final String TAG = "DateUtil";
    /**
     * datetimeToString writes this pattern and stringToDateTime reads it, so a Date with
     * milliseconds survives the round trip.
     */
    public static final String dateTimeMillisPattern = "yyyy-MM-dd HH:mm:ss.SSS";
    public static final SimpleDateFormat dateTimeMillisFormat = new SimpleDateFormat(dateTimeMillisPattern, Locale.CHINA);

    public static final DecimalFormat decimalFormat = new DecimalFormat("0");
    public static final SimpleDateFormat dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss",
            Locale.CHINA);
    public static final SimpleDateFormat hourMinuteFormat = new SimpleDateFormat("HH:mm", Locale.CHINA);
    public static final SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm:ss", Locale.CHINA);
    public static final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
    public static final SimpleDateFormat dateOnlyFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
    public static final SimpleDateFormat monthDayTimeFormat = new SimpleDateFormat("MM-dd HH:mm:ss", Locale.CHINA);
    private static Calendar myCalendar;
    /**
     * Writes a 17-digit stamp with no separators: 4 year, 2 month, 2 day, 2 hour, 2 minute, 2
     * second and 3 millisecond digits.
     */
    public static final SimpleDateFormat TIME_STAMP_SDF = new SimpleDateFormat("yyyyMMddHHmmssSSS", Locale.CHINA);

    /**
     * A null Date gives null rather than a string; the other formatters below follow the same
     * rule.
     */
    public static String datetimeToString(Date d) {
        String tm = null;
        if (d != null) {
            tm = dateTimeMillisFormat.format(d);
        }
        return tm;
    }

    public static String datetimeToStringWithoutTime(Date d) {
        String tm = null;
        if (d != null) {
            tm = dateFormat.format(d);
        }

        return tm;
    }

    public static String datetimeToStringWithoutMilli(Date d) {
        String tm = null;
        if (d != null) {
            tm = dateTimeFormat.format(d);
        }

        return tm;
    }

    public static String datetimeToStringWithoutYear(Date d) {
        String tm = null;
        if (d != null) {
            tm = monthDayTimeFormat.format(d);
        }

        return tm;
    }

    /**
     * The stamp uses the current time in the default time zone.
     */
    public static String getTimeStampString() {
        Calendar cal = Calendar.getInstance();
        return TIME_STAMP_SDF.format(cal.getTime());
    }

    public static Date stringToDateTime(String tm) {
        Date p = null;
        // The literal text "null", as produced by String.valueOf(null), is treated the same as a
        // null reference.
        if (tm != null && !"null".equals(tm))
            try {
                // replaceAll takes a regex, and "T" matches every capital T, turning an ISO-style
                // separator into the space this pattern expects.
                tm = tm.replaceAll("T", " ");
                // Input without the ".SSS" part fails here, is logged, and null is returned.
                p = dateTimeMillisFormat.parse(tm);
            } catch (ParseException e) {
                Log.e(TAG, "解析时间错误: " + tm, e);
            }

        return p;
    }

    public static Date stringToDateTimeNoMilli(String tm) {
        Date p = null;
        if (tm != null && !"null".equals(tm))
            try {
                tm = tm.replaceAll("T", " ");
                // DateFormat.parse(String) only needs a prefix to match, so trailing text such as
                // a fraction of a second is ignored and the milliseconds come out as zero.
                p = dateTimeFormat.parse(tm);
            } catch (ParseException e) {
                Log.e(TAG, "解析时间错误: " + tm, e);
            }

        return p;
    }

    public static Date stringToDate(String tm) {
        Date p = null;
        if (tm != null && !"null".equals(tm))
            try {
                tm = tm.replaceAll("T", " ");
                // Because only a prefix must match, a full date-time string yields just its day at
                // midnight.
                p = dateFormat.parse(tm);
            } catch (ParseException e) {
                Log.e(TAG, "解析时间错误: " + tm, e);
            }

        return p;
    }

    /**
     * 解析Date对象 支持以下两种格式： "/Date(148732984)/"、"2008-01-01 00:06:51.52"
     *
     * @param str 日期字符
     * @return Date 日期对象
     */
    public static Date parseDateGeneral(String str) {
        Date retValue = null;
        try {
            // The whole string must match: "/Date(", a value, an optional "+..." suffix, then
            // ")/".
            String jsonDatePattern = "\\/(Date\\((.*?)(\\+.*)?\\))\\/";
            Pattern p = Pattern.compile(jsonDatePattern);
            Matcher m = p.matcher(str);
            if (m.matches())
                retValue = parseDateJson(str);
            else {
                str = str.replaceAll("T", " ");
                // Matches a date-time with a 1–3 digit fraction. A shorter fraction is padded
                // because SSS reads the digits as a count of milliseconds: ".52" becomes ".520",
                // i.e. 520 ms rather than 52 ms.
                p = Pattern.compile("^(\\d{4})-([0-1]\\d)-([0-3]\\d) ([0-5]\\d):([0-5]\\d):([0-5]\\d).(\\d{1,3})$");
                // Splitting on the literal dot yields the fraction; a 3-digit fraction passes
                // through unchanged.
                if (p.matcher(str).matches()) {
                    if (str.split("\\.")[1].length() == 2) {
                        retValue = stringToDateTime(str + "0");
                    } else if (str.split("\\.")[1].length() == 1) {
                        retValue = stringToDateTime(str + "00");
                    } else {
                        retValue = stringToDateTime(str);
                    }
                } else {
                    // Text without a fraction, or with more than 3 fraction digits, ends up here.
                    // Four digits such as ".5200" fail the pattern above and are parsed down to
                    // whole seconds.
                    retValue = stringToDateTimeNoMilli(str);
                }
            }
        } catch (Exception e) {
            // A null str throws from Pattern.matcher and lands here, so the method returns null
            // for it, as it does for any parse failure.
            Logger.error(TAG, e.getMessage());
        }
        return retValue;
    }

    public static Date parseDateJson(String jsonstr) {
        String jsonDatePattern = "\\/(Date\\((.*?)(\\+.*)?\\))\\/";
        Date date = null;
        if (!StringUtils.isEmpty(jsonstr) && !"null".equals(jsonstr)) {
            Pattern p = Pattern.compile(jsonDatePattern);
            Matcher m = p.matcher(jsonstr);
            // "$2" keeps only the value group and drops the "+..." suffix. "/Date(148732984)/"
            // becomes "148732984", read as milliseconds since the epoch.
            String result = m.replaceAll("$2");
            // A string that does not match stays unchanged and makes Long.parseLong throw;
            // parseDateGeneral only calls this method after a full match.
            date = new Date(Long.parseLong(result));
        }
        return date;
    }

    public static String parseDateJsonStr(String jsonstr) {
        // Empty or "null" input yields "" rather than null, unlike the parse methods.
        String date = "";
        if (!StringUtils.isEmpty(jsonstr) && !"null".equals(jsonstr)) {
            date = datetimeToString(parseDateJson(jsonstr));
        }
        return date;
    }

    public static String parseDateJsonStrNoTime(String jsonstr) {
        String date = "";
        if (!StringUtils.isEmpty(jsonstr) && !"null".equals(jsonstr)) {
            date = datetimeToStringWithoutTime(parseDateJson(jsonstr));
        }
        return date;
    }

    public static String getToday() {
        Calendar cal = Calendar.getInstance();
        String today = dateFormat.format(cal.getTime());
        return today;
    }

    public static void bindDatePicker(final TextView txt) {
        txt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Calendar startDate = Calendar.getInstance();
                // The picker's range runs from the epoch, new Date(0), up to the moment of the
                // click.
                startDate.setTime(new Date(0));
                TimePickerView pvTime = new TimePickerView.Builder(txt.getContext(), new TimePickerView.OnTimeSelectListener() {

                    @Override
                    public void onTimeSelect(Date date, View v) {
                        // The choice is written back as "yyyy-MM-dd", the same form stringToDate
                        // reads on the next click.
                        txt.setText(dateFormat.format(date));
                    }
                }).setType(TimePickerView.Type.YEAR_MONTH_DAY)
                        .setRangDate(startDate, Calendar.getInstance()).setContentSize(16)
                        .setTitleSize(18).build();
                String text = txt.getText().toString();
                if (!StringUtils.isBlank(text)) {
                    Calendar c = Calendar.getInstance();
                    // Existing text is parsed with the date-only format to preselect it; a blank
                    // field starts the picker at today.
                    c.setTime(stringToDate(text));
                    pvTime.setDate(c);
                } else {
                    pvTime.setDate(Calendar.getInstance());
                }
                pvTime.show();
            }
        });
    }

    /**
     * 比较两个日期大小
     *
     * @param date1
     * @param date2
     * @return date1大则返回大于0，date2大则返回小于0，相等返回0
     */
    public static int compare(String date1, String date2) {
        // Positive when date1 is later, negative when date2 is later, 0 when equal.
        return parseDateGeneral(date1).compareTo(parseDateGeneral(date2));
    }

    public static String getDateDiff(String date) {
        return getDateDiff(parseDateGeneral(date));
    }

    /**
     * 获取时间差
     *
     * @param date
     * @return
     */
    public static String getDateDiff(Date date) {
        long now = new Date().getTime();
        long time = date.getTime();
        // Integer division truncates to whole seconds and each branch below truncates again.
        // Example: 5400 s is under 86400, so the result is 5400 / 3600 = "1小时前". A future date
        // gives a negative diff and falls into the first branch.
        long diff = (now - time) / 1000;// 除以1000是为了转换成秒
        if (diff < 60) {
            return "刚刚";
        } else if (diff < 3600) { // 1小时
            return diff / 60 + "分钟前";
        } else if (diff < 86400) { // 1天
            return diff / 3600 + "小时前";
        } else if (diff < 2592000) { // 1月
            // 2592000 s is 30 days; older dates are shown as "yyyy-MM-dd".
            return diff / 86400 + "天前";
        } else {
            return dateFormat.format(date);
        }
    }
}
