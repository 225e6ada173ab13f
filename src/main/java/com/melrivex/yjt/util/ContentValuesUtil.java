/*
 * Copies each top-level member of a Gson JsonObject into Android ContentValues as a string, so a
 * JSON row can be inserted straight into SQLite.
 */
package com.melrivex.yjt.util;

import android.content.ContentValues;

import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.util.Map;
import java.util.Set;

public class ContentValuesUtil {
    public static ContentValues toContentValues(JsonObject json){
        ContentValues values=new ContentValues();
        try {
            Set<Map.Entry<String, JsonElement>> entrySet=json.entrySet();
            for(Map.Entry<String,JsonElement> entry:entrySet){
                JsonElement element=entry.getValue();
                // Null and JsonNull members are skipped, which leaves those columns out of the
                // insert. Numbers and booleans are stored as their text.
                if(element!=null&&!(element instanceof JsonNull)){
                    values.put(entry.getKey(),element.getAsString());
                }
            }
        }catch (Exception e) {
            // A member with no single string form, such as a nested object, makes getAsString
            // throw, and the error is rethrown unchecked.
            throw new RuntimeException(e.getMessage(),e);
        }
        return values;
    }
}
