/*
 * Turns SQLite query results into JSON: cursorToJSONArray reads every row into an org.json array,
 * and cursorToJsonObject reads only the cursor's current row into a Gson object. Integer, float
 * and string columns keep their type. BLOB and NULL columns are left out, so their keys are absent
 * rather than null. Neither method closes the cursor.
 */
package com.melrivex.yjt.util;

import android.database.Cursor;

import com.google.gson.JsonObject;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CursorUtils {

    public static JSONArray cursorToJSONArray(Cursor cursor)
    {
        JSONArray jsonArray = new JSONArray();

        //获得列集 String型
        String[] columns = cursor.getColumnNames();
        // Starts at the first row whatever the current position, and leaves the cursor after the
        // last row; an empty cursor yields an empty array.
        cursor.moveToFirst();//游标移动到首位置
        JSONObject jsonObj;
        while (!cursor.isAfterLast())
        {
            jsonObj = new JSONObject();
            try
            {
                for (int i = 0; i < columns.length; i++)
                {
                    // The type is read for each row, since a SQLite column can hold different
                    // types in different rows.
                    switch (cursor.getType(i))
                    {
                        case Cursor.FIELD_TYPE_INTEGER:
                            jsonObj.put(columns[i], cursor.getLong(cursor.getColumnIndex(columns[i])));
                            break;

                        case Cursor.FIELD_TYPE_FLOAT:
                            jsonObj.put(columns[i], cursor.getDouble(cursor.getColumnIndex(columns[i])));
                            break;

                        case Cursor.FIELD_TYPE_STRING:
                            jsonObj.put(columns[i], cursor.getString(cursor.getColumnIndex(columns[i])));
                            break;

                        case Cursor.FIELD_TYPE_BLOB:
                            break;

                        case Cursor.FIELD_TYPE_NULL:
                            break;
                    }
                }
            }
            catch (JSONException e)
            {
                // A JSONException on any column, such as a NaN or infinite double rejected by
                // JSONObject.put, discards the whole result and returns null.
                return null;
            }
            jsonArray.put(jsonObj);
            cursor.moveToNext(); // 游标移动到下一行
        }

        return jsonArray;
    }

    public static JsonObject cursorToJsonObject(Cursor cursor) {
        // Reads the current row without moving the cursor, so the caller must position it on a row
        // first.
        String[] columns = cursor.getColumnNames();
        JsonObject jsonObject = new JsonObject();

        for (int i = 0; i < columns.length; i++) {
            switch (cursor.getType(i)) {
                case Cursor.FIELD_TYPE_INTEGER:
                    jsonObject.addProperty(columns[i], cursor.getLong(cursor.getColumnIndex(columns[i])));
                    break;

                case Cursor.FIELD_TYPE_FLOAT:
                    jsonObject.addProperty(columns[i], cursor.getDouble(cursor.getColumnIndex(columns[i])));
                    break;

                case Cursor.FIELD_TYPE_STRING:
                    jsonObject.addProperty(columns[i], cursor.getString(cursor.getColumnIndex(columns[i])));
                    break;

                case Cursor.FIELD_TYPE_BLOB:
                    break;

                case Cursor.FIELD_TYPE_NULL:
                    break;
            }
        }

        return jsonObject;
    }

}
