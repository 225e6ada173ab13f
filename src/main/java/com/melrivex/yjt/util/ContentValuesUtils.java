/*
 * Converts JSON rows, either an org.json JSONObject or a Gson JsonObject, into ContentValues for
 * SQLite writes. Each variant walks the object's keys and can skip excluded columns or keep only
 * listed ones. Listed date columns are parsed and reformatted through DateExtendUtils, and the
 * other values go through putValue or a direct string put. Any exception while reading a value is
 * rethrown as an unchecked RuntimeException that keeps the original as its cause.
 */
package com.melrivex.yjt.util;

import android.content.ContentValues;

import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class ContentValuesUtils {

    /**
     * 判断JSONArray是否为空
     *
     * @param array JSONArray数据
     * @return JSONArray为空时返回true，非空时返回false
     */
    public static boolean isEmpty(JSONArray array) {
        // A null array and a zero-length array both count as empty.
        return array == null || array.length() == 0;
    }


    /**
     * 通过JSONObject获取ContentValues
     */
    public static ContentValues getContentValues(JSONObject jObject) {
        ContentValues values = new ContentValues();
        // 遍历集合对象
        try {
            Iterator<String> keys = jObject.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                // jObject must be non-null. Every key with a non-null value is copied, and
                // putValue chooses how its value is typed.
                putValue(key, jObject.isNull(key) ? null : jObject.get(key), values);
            }
        } catch (Exception ex) {
            // JSONObject.get declares the checked JSONException; wrapping it spares callers a
            // throws clause and keeps the cause.
            throw new RuntimeException(ex.getMessage(), ex);
        }
        return values;
    }

    /***
     * 获取指定JSONObject的ContentValues对象(指定数据类型为DateTime的字段名称)
     */
    public static ContentValues getContentValues(JSONObject jObject, String[] dateColumns) {

        // A null excludedColumns means no column is excluded.
        return getContentValues(jObject, null, dateColumns);

    }

    /***
     * 获取指定JSONObject的ContentValues对象(并指定哪些字段不需要创建，比如主键, 指定数据类型为DateTime的字段名称)
     */
    public static ContentValues getContentValues(JSONObject jObject, String[] excludedColumns, String[] dateColumns) {
        ContentValues values = new ContentValues();
        // dateColumns must be non-null because Arrays.asList is called on it, so pass an empty
        // array when there are no date columns. A null excludedColumns excludes nothing.
        List<String> dateColumnsList = Arrays.asList(dateColumns);
        List<String> excludedColumnsList = excludedColumns == null ? new ArrayList<String>()
                : Arrays.asList(excludedColumns);

        // 遍历集合对象
        try {
            Iterator<String> keys = jObject.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                // 当前字段不在excludedColumns数组里面 则添加到values对象中
                if (ListUtils.isEmpty(excludedColumnsList) || !excludedColumnsList.contains(key)) {
                    if (!ListUtils.isEmpty(dateColumnsList) && dateColumnsList.contains(key)) { // 当前时间类型的字段
                        // A date column's raw value, taken through toString, is parsed and written
                        // back as the DateExtendUtils datetime string, so different input formats
                        // end up stored in one format.
                        putValue(key, DateExtendUtils.datetimeToString(DateExtendUtils.parseDateGeneral(jObject.get(key)
                                .toString())), values);
                    } else {
                        putValue(key, jObject.isNull(key) ? null : jObject.get(key), values);
                    }
                }
            }
        } catch (Exception ex) {
            throw new RuntimeException(ex.getMessage(), ex);
        }
        return values;
    }

    /**
     * 根据JSONObject和指定的字段名称来获取对应的ContentValues对象(指定数据类型为DateTime的字段名称)
     */
    public static ContentValues getContentValuesByFields(JSONObject jObject, String[] columnNames, String[] dateColumns) {
        ContentValues values = new ContentValues();
        // columnNames and dateColumns must be non-null even when jObject is null. A null jObject
        // returns null, not empty values.
        List<String> dateColumnsList = Arrays.asList(dateColumns);
        List<String> columnNamesList = Arrays.asList(columnNames);

        if (jObject == null)
            values = null;
        else {// 遍历集合对象

            try {
                Iterator<String> keys = jObject.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    // 当前字段在columnNamesList列表里面 则添加到values对象中
                    if (ListUtils.isEmpty(columnNamesList) || columnNamesList.contains(key)) {
                        if (!ListUtils.isEmpty(dateColumnsList) && dateColumnsList.contains(key)) { // 当前时间类型的字段
                            putValue(key, DateExtendUtils.datetimeToString(DateExtendUtils.parseDateGeneral(jObject.get(key)
                                    .toString())), values);
                        } else {
                            putValue(key, jObject.isNull(key) ? null : jObject.get(key), values);
                        }
                    }
                }

            } catch (Exception ex) {
                throw new RuntimeException(ex.getMessage(), ex);
            }
        }
        return values;

    }

    /**
     * 通过JsonObject获取ContentValues
     */
    public static ContentValues getContentValues(JsonObject jObject) {
        ContentValues values = new ContentValues();

        // 遍历集合对象
        try {
            for (Map.Entry<String, JsonElement> entry : jObject.entrySet()) {
                JsonElement value = entry.getValue();
                // JsonNull entries are skipped, and every other value is stored as text through
                // getAsString, so the number 5 becomes the string 5. A nested object, or an array
                // without exactly one element, makes getAsString throw, and that surfaces as the
                // RuntimeException below.
                if (value != null && !(value instanceof JsonNull)) {
                    values.put(entry.getKey(), value.getAsString());
                }
            }
        } catch (Exception ex) {
            throw new RuntimeException(ex.getMessage(), ex);
        }
        return values;
    }

    /***
     * 获取指定JsonObject的ContentValues对象(指定数据类型为DateTime的字段名称)
     */
    public static ContentValues getContentValues(JsonObject jObject, String[] dateColumns) {

        // Delegates with no excluded columns; dateColumns must still be non-null.
        return getContentValues(jObject, null, dateColumns);

    }

    /***
     * 获取指定JsonObject的ContentValues对象(并指定哪些字段不需要创建，比如主键, 指定数据类型为DateTime的字段名称)
     */
    public static ContentValues getContentValues(JsonObject jObject, String[] excludedColumns, String[] dateColumns) {
        ContentValues values = new ContentValues();
        List<String> dateColumnsList = Arrays.asList(dateColumns);
        List<String> excludedColumnsList = excludedColumns == null ? new ArrayList<String>()
                : Arrays.asList(excludedColumns);

        // 遍历集合对象
        try {
            for (Map.Entry<String, JsonElement> entry : jObject.entrySet()) {
                JsonElement value = entry.getValue();

                // Follows the same rules as the JSONObject version, except that null values are
                // dropped before the exclusion test and dates are parsed from getAsString.
                if (value != null && !(value instanceof JsonNull)) {
                    String key = entry.getKey();
                    // 当前字段不为空 并且 不在excludedColumns数组里面 则添加到values对象中
                    if (ListUtils.isEmpty(excludedColumnsList) || !excludedColumnsList.contains(key)) {
                        if (!ListUtils.isEmpty(dateColumnsList) && dateColumnsList.contains(key)) { // 当前时间类型的字段
                            putValue(key, DateExtendUtils.datetimeToString(DateExtendUtils.parseDateGeneral(value.getAsString())
                            ), values);
                        } else {
                            putValue(key, value.getAsString(), values);
                        }
                    }
                }
            }
        } catch (Exception ex) {
            throw new RuntimeException(ex.getMessage(), ex);
        }
        return values;
    }

    /**
     * 根据JsonObject和指定的字段名称来获取对应的ContentValues对象(指定数据类型为DateTime的字段名称)
     */
    public static ContentValues getContentValuesByFields(JsonObject jObject, String[] columnNames, String[] dateColumns) {
        ContentValues values = new ContentValues();
        // Both arrays are wrapped before the null check, so they must be non-null even when
        // jObject is null, and a null jObject yields a null result.
        List<String> dateColumnsList = Arrays.asList(dateColumns);
        List<String> columnNamesList = Arrays.asList(columnNames);

        if (jObject == null)
            values = null;
        else {// 遍历集合对象

            try {
                for (Map.Entry<String, JsonElement> entry : jObject.entrySet()) {
                    JsonElement value = entry.getValue();

                    if (value != null && !(value instanceof JsonNull)) {
                        String key = entry.getKey();
                        // 当前字段不为空并且在columnNamesList列表里面 则添加到values对象中
                        if (ListUtils.isEmpty(columnNamesList) || columnNamesList.contains(key)) {
                            if (!ListUtils.isEmpty(dateColumnsList) && dateColumnsList.contains(key)) { // 当前时间类型的字段
                                putValue(key, DateExtendUtils.datetimeToString(DateExtendUtils.parseDateGeneral(value.getAsString())
                                ), values);
                            } else {
                                putValue(key, value.getAsString(), values);
                            }
                        }
                    }
                }

            } catch (Exception ex) {
                throw new RuntimeException(ex.getMessage(), ex);
            }
        }
        return values;

    }

    /**
     * 将键值写入ContentValues对象中
     */
    public static void putValue(String key, Object value, ContentValues values) {
        // A null value writes nothing, so the key is left out of values instead of being stored as
        // NULL.
        if (value != null) {
            if (value instanceof String) {
                values.put(key, (String) value);
            } else if (value instanceof Integer) {
                values.put(key, (Integer) value);
            } else if (value instanceof Float) {
                values.put(key, (Float) value);
            } else if (value instanceof Long) {
                values.put(key, (Long) value);
            } else if (value instanceof Date) {
                Date date = (Date) value;
                // A Date is stored as text in the DateExtendUtils datetime format.
                values.put(key, DateExtendUtils.datetimeToString(date));
            } else {
                // Any other type is stored as its toString text: a Double 3.5 becomes 3.5, a
                // Boolean becomes true or false, and a nested JSONObject becomes its JSON text.
                values.put(key, value.toString());
            }
        }
    }
}
