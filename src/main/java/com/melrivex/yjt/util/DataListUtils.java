/*
 * Caps an SQLite table used as a list cache and writes fresh rows into it. Before new rows go in,
 * deleteOldDataArray removes the oldest rows, by a caller-given ordering, so that the existing
 * rows plus the incoming ones do not exceed maxLine; the insert methods then write through
 * SqliteDAO. Rows arrive either as an org.json JSONArray or as a List holding Gson JsonObject
 * items or other entities. isContentExpired tests whether the last item of a full page carries a
 * timestamp later than a stored time string; getTimeLineString extracts that timestamp and
 * DateExtendUtils.parseDateGeneral parses both sides.
 */
package com.melrivex.yjt.util;

import com.google.gson.JsonObject;
import com.melrivex.yjt.dao.SqliteDAO;

import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class DataListUtils {

    private static final String TAG = DataListUtils.class.getSimpleName();

    /**
     * Delete old data.
     *
     * @param resultSize  请求回来的数据条数
     * @param tableName   表名称
     * @param keyField    唯一键字段名
     * @param orderByExp  排序规则
     * @param maxLine     最大保存条数
     */
    public static void deleteOldDataArray(SqliteDAO sqliteDAO, int resultSize,
            String tableName, String keyField, String orderByExp, int maxLine) {

        int tableCount = sqliteDAO.checkTableCount(tableName);
        // Every incoming row counts as new, even one that later replaces an existing key. Example:
        // tableCount 45, resultSize 10, maxLine 50 gives 45 + 10 - 50 = 5 rows to delete. A
        // resultSize of 0 skips deletion even if the table is already above maxLine.
        if (resultSize > 0 && (tableCount + resultSize > maxLine)) {
            // " asc" is appended here, so orderByExp must be a bare column expression without a
            // direction; the rows that sort first are the ones removed. "limit 0,n" is SQLite's
            // offset-0, count-n form.
            String delSelection = keyField + " in (select " + keyField + " from " + tableName
                    + " order by " + orderByExp + " asc" + " limit 0,"
                    + (tableCount + resultSize - maxLine) + ")";
            // The selection has every value written inline, so no selection arguments are passed.
            sqliteDAO.deleteBySelection(tableName, delSelection, null);
        }
    }

    /**
     * Delete old data and insert new data.
     *
     * @param jsonArray   需要执行删除和插入操作的JSONArray对象
     * @param tableName   表名称
     * @param keyField    唯一键字段名
     * @param orderByExp  排序规则
     * @param maxLine     最大保存条数
     */
    public static void deleteAndInsertDataArray(SqliteDAO sqliteDAO, JSONArray jsonArray,
            String tableName, String keyField, String orderByExp, int maxLine) {

        // The delete runs first because it sizes the cut from the current row count before any new
        // rows exist.
        deleteOldDataArray(sqliteDAO, jsonArray.length(), tableName, keyField, orderByExp,
                maxLine);
        insertDataArray(sqliteDAO, jsonArray, tableName);
    }

    public static <T> void deleteAndInsertDataArray(SqliteDAO sqliteDAO, List<T> entities,
            String tableName, String keyField,
            String orderByExp, int maxLine) {

        deleteOldDataArray(sqliteDAO, entities.size(), tableName, keyField, orderByExp, maxLine);
        insertDataArray(sqliteDAO, entities, tableName);
    }

    /**
     * Uses SQLiteDatabase.replace, i.e. INSERT OR REPLACE, so an element whose unique key already
     * exists overwrites the stored row.
     */
    public static void insertDataArray(SqliteDAO sqliteDAO, JSONArray jsonArray,
            String tableName) {

        for (int i = 0; i < jsonArray.length(); i++) {
            try {
                sqliteDAO.getWDb().replace(tableName, null,
                        ContentValuesUtils.getContentValues(jsonArray.getJSONObject(i)));
            } catch (JSONException e) {
                // A bad element is logged and skipped; the loop goes on with the remaining
                // elements.
                Logger.error(TAG, e.getMessage());
            }
        }
    }

    public static <T> void insertDataArray(SqliteDAO sqliteDAO, List<T> entities,
            String tableName) {

        // Unlike the JSONArray version this uses insert rather than replace, so a row that hits a
        // unique-key conflict is not written; Android's SQLiteDatabase.insert reports that with -1
        // instead of throwing.
        for (T entity : entities) {
            if (entity instanceof JsonObject) {
                sqliteDAO.getWDb().insert(tableName, null,
                        ContentValuesUtils.getContentValues((JsonObject) entity));
            } else {
                // Entities that are not Gson objects are mapped to columns by SqliteDAO.insert.
                sqliteDAO.insert(entity, tableName);
            }
        }
    }

    public static boolean isContentExpired(JSONArray jsonArray, String fieldName, String timeValue,
            int maxLine) {
        // Only a full page, exactly maxLine items, with a non-blank timeValue is checked; every
        // other case returns false.
        if (jsonArray.length() == maxLine && !StringUtils.isBlank(timeValue)) {
            try {
                String latestDate = jsonArray.getJSONObject(jsonArray.length() - 1)
                        .getString(fieldName);
                // The 'T' date/time separator becomes a space; parseDateGeneral accepts either
                // form.
                latestDate = latestDate.replace("T", " ");
                // 数据过期
                if (DateExtendUtils.parseDateGeneral(latestDate).after(
                        DateExtendUtils.parseDateGeneral(timeValue))) {
                    // Date.after is strict, so a last item whose time equals timeValue is not
                    // expired.
                    return true;
                }
            } catch (JSONException e) {
                // A missing element or field throws JSONException here, which is logged, and the
                // method returns false.
                Logger.error(TAG, e.getMessage());
            }
        }
        return false;
    }

    public static <T> boolean isContentExpired(List<T> entities, String fieldName, String timeValue,
            int maxLine) {

        if (entities.size() == maxLine && !StringUtils.isBlank(timeValue)) {
            T latest = entities.get(entities.size() - 1);
            // The same check as the JSONArray version, except that the last entity's time is read
            // through getTimeLineString.
            String latestDate = getTimeLineString(latest, fieldName);
            // 数据过期
            if (DateExtendUtils.parseDateGeneral(latestDate).after(
                    DateExtendUtils.parseDateGeneral(timeValue))) {
                return true;
            }
        }
        return false;
    }

    /**
     * Gson objects are read by key and other objects by reflection. A Date is formatted with
     * milliseconds so parseDateGeneral can read it back; anything else goes through
     * String.valueOf, so null becomes "null".
     */
    public static <T> String getTimeLineString(T obj, String timeLineFieldName) {
        String timeLine;
        if (obj instanceof JsonObject) {
            timeLine = ((JsonObject) obj).get(timeLineFieldName).getAsString();
        } else {
            // Reflection reads a field by name, so the entity needs a field called exactly
            // timeLineFieldName.
            Object date = ReflectionUtils.getValueByFieldName(obj, timeLineFieldName);
            timeLine = (date instanceof Date) ?
                    DateExtendUtils.datetimeToString((Date) date) : String.valueOf(date);
        }
        return timeLine;
    }
}
