/*
 * Converts between Date and text for server and database values, and turns dates into Chinese
 * display text. parseAnyDate picks among three input forms: a /Date(ms+zone)/ wrapper, a timestamp
 * with fractional seconds, and one without. It hands each off to parseJsonDate,
 * parseDateTimeMillis or parseDateTime. Those string parsers share one rule: null or the text
 * "null" gives null, each T becomes a space, and a parse error is logged and gives null.
 * bindDatePicker attaches a click-driven date picker to a TextView.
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
 * For schema: yyyy-MM-dd HH:mm:ss.SSS
 */
public class DateUtil {
    /**
     * The formatters are shared static instances used across these methods, all with the China
     * locale.
     */
    public static final SimpleDateFormat dateTimeMillisFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.CHINA);
    public static final DecimalFormat integerFormat = new DecimalFormat("0");
    public static final SimpleDateFormat dateTimeFormat = new SimpleDateFormat(
            "yyyy-MM-dd HH:mm:ss", Locale.CHINA);
    public static final SimpleDateFormat hourMinuteFormat = new SimpleDateFormat("HH:mm", Locale.CHINA);
    public static final SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm:ss", Locale.CHINA);
    public static final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
    public static final SimpleDateFormat dateOnlyFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
    public static final SimpleDateFormat monthDayTimeFormat = new SimpleDateFormat("MM-dd HH:mm:ss", Locale.CHINA);
    public static final SimpleDateFormat compactMillisFormat = new SimpleDateFormat("yyyyMMddHHmmssSSS", Locale.CHINA);

    /**
     * Output keeps milliseconds, so 3 ms past a second ends in ".003"; a null date gives null.
     */
    public static String formatDateTime(Date date) {
        if (date != null) {
            return dateTimeMillisFormat.format(date);
        }
        return null;
    }

    public static Date parseDateTimeMillis(String dateTimeString) {
        if (dateTimeString != null && !"null".equals(dateTimeString)) {
            try {
                // Replacing T turns ISO-style text into the space-separated form the pattern
                // expects.
                dateTimeString = dateTimeString.replaceAll("T", " ");
                return dateTimeMillisFormat.parse(dateTimeString);
            } catch (ParseException e) {
                Log.e("DateUtil", "解析时间错误: " + dateTimeString, e);
            }
        }
        return null;
    }

    public static void bindDatePicker(final TextView textView){
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 回调接口，获得选中的时间
                //时间选择器
                Calendar startDate = Calendar.getInstance();
                // The picker only offers days from the epoch, new Date(0), up to the moment of the
                // click.
                startDate.setTime(new Date(0));
                Calendar endDate = Calendar.getInstance();
                TimePickerView pvCustomTime = new TimePickerView.Builder(textView.getContext(), new TimePickerView.OnTimeSelectListener() {


                    @Override
                    public void onTimeSelect(Date date, View v) {//选中事件回调
                        textView.setText(dateFormat.format(date));
                    }
                }).setType(TimePickerView.Type.YEAR_MONTH_DAY)
                        .setRangDate(startDate,endDate)
                        .setContentSize(16)
                        .setTitleSize(18)
                        .build();
                // The picker opens on the day already shown in the TextView, read as yyyy-MM-dd,
                // or on today when the text is empty. The chosen day is written back in the same
                // format.
                String value=textView.getText().toString();
                if(!StringUtils.isEmpty(value)){
                    Calendar calendar=Calendar.getInstance();
                    calendar.setTime(parseDate(value));
                    pvCustomTime.setDate(calendar);
                }
                else{
                    pvCustomTime.setDate(Calendar.getInstance());
                }
                pvCustomTime.show();
            }
        });
    }

    public static String weekdayName(int weekday)  {
        // Numbering starts at Monday: 1 is 星期一 and 7 is 星期日, unlike Calendar.DAY_OF_WEEK, where 1
        // is Sunday. Any other value also gives 星期一.
        switch (weekday){
            case 1:
                return "星期一";
            case 2:
                return "星期二";
            case 3:
                return "星期三";
            case 4:
                return "星期四";
            case 5:
                return "星期五";
            case 6:
                return "星期六";
            case 7:
                return "星期日";
        }
        return "星期一";
    }


    /**
     * Example: 125 seconds ago gives "2分钟前". Dates 30 days old or more show as yyyy-MM-dd. Future
     * dates give "刚刚". A missing date gives "".
     */
    public static String friendlyTime(Date date){
        if (date == null) {
            return "";
        }
        Date current=new Date();
        long milliseconds=current.getTime()-date.getTime();
        // Integer division truncates at every step: 7199 seconds gives 1小时前, and 29 days 23 hours
        // still gives 29天前.
        long seconds=milliseconds/1000;
        if(seconds<60){
            return "刚刚";
        }else if(seconds<3600){
            return seconds/60+"分钟前";
        }else if(seconds<86400){
            return seconds/3600+"小时前";
        }else if(seconds<86400*30){
            return seconds/86400+"天前";
        }else{
            return dateFormat.format(date);
        }
    }

    public static Date parseDateTime(String dateTimeString) {
        if (dateTimeString != null && !"null".equals(dateTimeString)) {
            try {
                dateTimeString = dateTimeString.replaceAll("T", " ");
                return dateTimeFormat.parse(dateTimeString);
            } catch (ParseException e) {
                Log.e("DateUtil", "解析时间错误: " + dateTimeString, e);
            }
        }
        return null;
    }
    public static Date parseDate(String dateTimeString) {
        if (dateTimeString != null && !"null".equals(dateTimeString)) {
            try {
                dateTimeString = dateTimeString.replaceAll("T", " ");
                // Parsing stops after the date part, so text with a time appended still succeeds
                // and gives midnight of that day.
                return dateFormat.parse(dateTimeString);
            } catch (ParseException e) {
                Log.e("DateUtil", "解析时间错误: " + dateTimeString, e);
            }
        }
        return null;
    }
    public static Date parseAnyDate(String dateString) {//datestring  可能是日期类型的XXXuform、yyyy-MM-dd HH:mm:ss、yyyy-MM-dd HH:mm:ss.SSS。
        try{
            Pattern pJsonDate = Pattern.compile("\\/(Date\\((.*?)(\\+.*)?\\))\\/");
            // A null input throws here and ends in the catch below, giving null.
            Matcher m = pJsonDate.matcher(dateString);
            if (m.matches()) { //第一个字符串 日期格式
                return parseJsonDate(dateString);
            }
            dateString = dateString.replaceAll("T", " ");
            Pattern p=Pattern.compile("^(\\d{4})-([0-1]\\d)-([0-3]\\d) ([0-5]\\d):([0-5]\\d):([0-5]\\d).(\\d{1,3})$");
            m=p.matcher(dateString);
            if(m.matches()){ //第2个字符串 时间格式  yyyy-MM-dd HH:mm:ss.SSS
                // The date part has no dots, so splitting on the dot leaves the fraction in
                // parts[1]. A three-digit fraction is left unchanged.
                String parts[] = dateString.split("\\.");
                // A one- or two-digit fraction is padded so that ".33" reads as 330 ms, not 33 ms.
                if (parts[1].length() == 2) //00:58:42.33
                {
                    dateString = dateString + 0;
                }
                else if (parts[1].length() == 1) //00:58:42.3
                {
                    dateString = dateString + "00";
                }
                return parseDateTimeMillis(dateString);
            }
            //第3个字符串 时间格式  yyyy-MM-dd HH:mm:ss
            return parseDateTime(dateString);
        }catch(Exception e){
            // Only unexpected exceptions, such as the one from a null input, reach this point.
            // Ordinary parse errors are logged and absorbed inside the parse methods.
            Logger.error("DateUtil",e.getMessage());
        }
        return null;
    }

    public static Date parseJsonDate(String jsonDate){//数据库日期格式  /Date(1467276921833+0800)/
        if (StringUtils.isBlank(jsonDate) || "null".equals(jsonDate)) {
            return null;
        }
        Pattern pJsonDate = Pattern.compile("\\/(Date\\((.*?)(\\+.*)?\\))\\/");
        Matcher m = pJsonDate.matcher(jsonDate);
        // Keeping only group 2 drops the wrapper and the +zone suffix, so "/Date(123+0800)/" gives
        // 123 milliseconds since the epoch and the offset is ignored. Text that does not match
        // stays as it is and makes parseLong throw NumberFormatException.
        String tmp = m.replaceAll("$2");
        long milliSec = Long.parseLong(tmp);
        return new Date(milliSec);
    }

    public static String friendlyTimeFromString(String timeString){
        // Text that no format accepts parses to null and so shows as an empty string.
        return friendlyTime(parseAnyDate(timeString));
    }
}
