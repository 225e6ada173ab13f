package com.melrivex.yjt.util;

import android.database.Cursor;

import com.google.gson.JsonObject;

/**
 * 封装了查询变成Json数据
 */
public class CursorJsonUtil {
    /*
        Unknown  NULL  nullValue
        Integer  INTEGER   Integer/Boolean
        Float   Real  Number/Float/Double
        Bytes   BLOB  byte[]
        String  Text  String/Date
     */
    public static JsonObject cursorToJson(Cursor cursor){
        // The cursor must already be on a row. Columns are copied by their Cursor type code.
        String[] columns=cursor.getColumnNames();
        JsonObject json = new JsonObject();
        for(int i=0;i<columns.length;i++) {
            // NULL and BLOB columns are left out of the JSON.
            switch (cursor.getType(i)) {
                case Cursor.FIELD_TYPE_INTEGER:
                    json.addProperty(columns[i], cursor.getLong(cursor.getColumnIndex(columns[i])));
                    break;
                case Cursor.FIELD_TYPE_FLOAT:
                    json.addProperty(columns[i], cursor.getDouble(cursor.getColumnIndex(columns[i])));
                    break;
                case Cursor.FIELD_TYPE_STRING:
                    json.addProperty(columns[i], cursor.getString(cursor.getColumnIndex(columns[i])));
                    break;
                case Cursor.FIELD_TYPE_NULL:
                default:
                    break;
            }
        }
        return json;
    }
}
