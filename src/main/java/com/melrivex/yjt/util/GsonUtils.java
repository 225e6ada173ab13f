/*
 * Reads typed values from Gson JsonObjects and falls back to a default value, and converts between
 * entity objects and JSON in both Gson and org.json forms. The getters treat a missing key and a
 * JSON null in the same way and return the default. Deserialization builds a new Gson on each call
 * through getGsonBuilder with a date pattern. Serialization always goes through getJsonStr, and
 * the JSONObject, JSONArray, JsonObject and JsonArray converters parse its text output again.
 */
package com.melrivex.yjt.util;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.google.gson.reflect.TypeToken;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Gson实体转换处理类,包含JsonObject,JsonArray
 *
 */
public class GsonUtils {
    /**
     * Used as the log tag when getJSONObject or getJSONArray catches a JSONException.
     */
    private static final String TAG = GsonUtils.class.getSimpleName();

    // JsonObject
    public static String getString(JsonObject jsonObject, String key) {
        // The null default means that a missing key or a JSON null returns null.
        return getString(jsonObject, key, null);
    }

    /**
     * @param jsonObject   JSONObject
     * @param key          属性名
     * @param defaultValue 默认值
     * @return JSONObject[" key "]对应的字符串，若key不存在则返回默认值
     */
    public static String getString(JsonObject jsonObject, String key, String defaultValue) {
        JsonElement je = jsonObject.get(key);
        // Gson's getAsString decides what non-string values become, so the number 12 returns "12";
        // an object or array value is not covered by the default.
        return je != null && !(je instanceof JsonNull) ? je.getAsString() : defaultValue;
    }

    public static double getDouble(JsonObject jsonObject, String key) {
        return getDouble(jsonObject, key, 0);
    }

    public static double getDouble(JsonObject jsonObject, String key, double defaultValue) {
        JsonElement je = jsonObject.get(key);
        // A string primitive such as "3.5" is parsed to 3.5, while a non-numeric string makes
        // getAsDouble throw a NumberFormatException instead of returning the default.
        return je != null && !(je instanceof JsonNull) ? je.getAsDouble() : defaultValue;
    }

    public static long getLong(JsonObject jsonObject, String key) {
        return getLong(jsonObject, key, 0);
    }

    public static long getLong(JsonObject jsonObject, String key, long defaultValue) {
        JsonElement je = jsonObject.get(key);
        // A string primitive such as "42" is parsed to 42L; only a missing key or a JSON null
        // gives the default.
        return je != null && !(je instanceof JsonNull) ? je.getAsLong() : defaultValue;
    }

    public static boolean getBoolean(JsonObject jsonObject, String key) {
        return getBoolean(jsonObject, key, false);
    }

    public static boolean getBoolean(JsonObject jsonObject, String key, boolean defaultValue) {
        JsonElement je = jsonObject.get(key);
        // For a value that is not a JSON boolean, Gson parses the string form with
        // Boolean.parseBoolean, so the number 1 yields false, not true.
        return je != null && !(je instanceof JsonNull) ? je.getAsBoolean() : defaultValue;
    }

    public static int getInt(JsonObject jsonObject, String key) {
        return getInt(jsonObject, key, 0);
    }

    public static int getInt(JsonObject jsonObject, String key, int defaultValue) {
        JsonElement je = jsonObject.get(key);
        // As with getLong, a numeric string such as "7" is parsed to 7.
        return je != null && !(je instanceof JsonNull) ? je.getAsInt() : defaultValue;
    }

    public static JsonArray getJsonArray(JsonObject jsonObject, String key) {
        return getJsonArray(jsonObject, key, null);
    }

    /**
     * @param jsonObject   JSONObject
     * @param key          属性名
     * @param defaultValue 默认值
     * @return JSONObject[" key "]对应的JSONArray，若key不存在则返回默认值
     */
    public static JsonArray getJsonArray(JsonObject jsonObject, String key, JsonArray defaultValue) {
        JsonElement je = jsonObject.get(key);
        // If the value is present but is not an array, getAsJsonArray throws an
        // IllegalStateException instead of returning defaultValue.
        return je != null && !(je instanceof JsonNull) ? je.getAsJsonArray() : defaultValue;
    }

    /**
     * @param jsonObject   JsonObject
     * @param key          属性名
     * @param defaultValue 默认值
     * @return JsonObject[" key "]对应的Object，若key不存在则返回默认值
     */
    public static Object getValue(JsonObject jsonObject, String key, Object defaultValue) {
        JsonElement je = jsonObject.get(key);
        if (je == null || je instanceof JsonNull) {
            return defaultValue;
        }
        // An object or array value makes getAsJsonPrimitive throw an IllegalStateException, so
        // only primitives reach the type checks below.
        JsonPrimitive jp = je.getAsJsonPrimitive();
        Object value = null;
        if (jp != null) {
            if (jp.isNumber()) {
                // The value is whatever Number Gson holds, which is not necessarily an Integer or
                // Double, so callers should convert it through Number methods instead of casting
                // it.
                value = jp.getAsNumber();
            } else if (jp.isString()) {
                value = jp.getAsString();
            } else if (jp.isBoolean()) {
                value = jp.getAsBoolean();
            }
        }
        return jp != null ? value : defaultValue;
    }

    /**
     * @param jsonObject JSONObject
     * @param clazz      Class类型
     * @param <T>        类型
     * @return 根据Class类型返回对应对象
     */
    public static <T> T getEntity(JSONObject jsonObject, Class<T> clazz) {
        // The default pattern keeps milliseconds, so Date fields in the JSON must carry them to
        // match.
        return getEntity(jsonObject, clazz, "yyyy-MM-dd HH:mm:ss.SSS");
    }

    /**
     * @param dateFormat yyyy-MM-dd HH:mm:ss.SSS
     */
    public static <T> T getEntity(JSONObject jsonObject, Class<T> clazz, String dateFormat) {
        // The org.json object is converted back to text and then parsed by Gson, so each call
        // serializes and parses the whole object once.
        return getGsonBuilder(dateFormat).create().fromJson(jsonObject.toString(), clazz);
    }

    public static <T> T getEntity(JsonObject jsonObject, Class<T> clazz) {
        return getEntity(jsonObject, clazz, "yyyy-MM-dd HH:mm:ss.SSS");
    }

    public static <T> T getEntity(JsonObject jsonObject, Class<T> clazz, String dateFormat) {
        // Same text round trip as the JSONObject overload, applied to a Gson JsonObject.
        return getGsonBuilder(dateFormat).create().fromJson(jsonObject.toString(), clazz);
    }

    // json转换
    public static <T> T getEntity(String json, TypeToken<T> type) {
        // The TypeToken keeps the full generic type, for example List<Foo>, which a plain Class
        // cannot express.
        return getEntity(json, type, "yyyy-MM-dd HH:mm:ss.SSS");
    }

    public static <T> T getEntity(String json, TypeToken<T> type, String dateFormat) {
        // A new Gson is created on each call, so every call applies the registered adapter and the
        // date pattern again.
        return getGsonBuilder(dateFormat).create().fromJson(json, type.getType());
    }

    public static GsonBuilder getGsonBuilder(String dateFormat) {
        // Every String field is read through StringTypeAdapter, and Date fields must match the given
        // pattern.
        return new GsonBuilder().registerTypeAdapter(String.class, new StringTypeAdapter()).setDateFormat(dateFormat);
    }

    // 转JSON
    public static <T> JSONObject getJSONObject(T entity) {
        JSONObject json = null;
        try {
            // If the entity serializes to something other than an object, such as an array, the
            // constructor throws, the message is logged and null is returned.
            json = new JSONObject(getJsonStr(entity));
        } catch (JSONException e) {
            Logger.error(TAG, e.getMessage());
        }
        return json;
    }

    public static <T> JSONArray getJSONArray(T entity) {
        JSONArray json = null;
        try {
            // An entity that does not serialize to an array is logged and gives null, as in
            // getJSONObject.
            json = new JSONArray(getJsonStr(entity));
        } catch (JSONException e) {
            Logger.error(TAG, e.getMessage());
        }
        return json;
    }

    public static <T> JsonObject getJsonObject(T entity) {
        JsonParser parser = new JsonParser();
        // Unlike getJSONObject, a non-object result is not caught: getAsJsonObject throws an
        // IllegalStateException.
        return parser.parse(getJsonStr(entity)).getAsJsonObject();
    }

    public static <T> JsonArray getJsonArray(T entity) {
        JsonParser parser = new JsonParser();
        // A non-array result makes getAsJsonArray throw an IllegalStateException instead of
        // returning null.
        return parser.parse(getJsonStr(entity)).getAsJsonArray();
    }

    public static <T> String getJsonStr(T entity) {
        // Uses the same millisecond pattern as getEntity, so its output can be read back with the
        // default getEntity overloads.
        return getJsonStr(entity, "yyyy-MM-dd HH:mm:ss.SSS");
    }

    /**
     * @param dateFormat yyyy-MM-dd HH:mm:ss.SSS
     */
    public static <T> String getJsonStr(T entity, String dateFormat) {
        // No StringTypeAdapter is registered here, unlike getGsonBuilder, so String fields are
        // written by Gson's default rules.
        GsonBuilder gsonBuilder = new GsonBuilder();
        // When StringUtils.isBlank accepts the pattern, no date pattern is set and Gson's default
        // date formatting applies.
        if (!StringUtils.isBlank(dateFormat)) {
            gsonBuilder.setDateFormat(dateFormat);
        }
        // A null entity gives the text "null", which the JSONObject and JsonObject converters
        // above cannot turn into an object.
        return gsonBuilder.create().toJson(entity);
    }
}
