/*
 * Converts between Java objects and JSON text with Gson, and reads typed fields from Gson
 * JsonObjects with fallbacks. Both directions default to the date pattern "yyyy-MM-dd
 * HH:mm:ss.SSS". Deserializing goes through createGson, which also registers StringTypeAdapter for
 * String values, while serializing builds a plain GsonBuilder without it. The getters share one
 * rule: a missing key or an explicit JSON null yields the default, and any other value is
 * converted with Gson's getAs methods.
 */
package com.melrivex.yjt.util;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.google.gson.reflect.TypeToken;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonUtils {
    private static final String TAG = JsonUtils.class.getSimpleName();

    public static <T> String toJson(T data) {
        return toJson(data, "yyyy-MM-dd HH:mm:ss.SSS");
    }

    public static <T> String toJson(T data, String pattern) {
        GsonBuilder gsonBuilder = new GsonBuilder();
        // An empty pattern leaves Gson's default date format in place.
        if (!StringUtils.isEmpty(pattern)) {
            gsonBuilder.setDateFormat(pattern);
        }
        Gson gson = gsonBuilder.create();
        return gson.toJson(data);
    }

    public static <T> JSONObject toJsonObject(T data) {
        try {
            // Round-trips through text, because org.json reparses the Gson output. Data that
            // serializes to an array or a primitive, such as a List giving "[1,2]", makes
            // JSONObject throw, and the method logs the error and returns null.
            return new JSONObject(toJson(data));
        } catch (JSONException e) {
            Logger.error(TAG, e.getMessage());
        }
        return null;
    }

    public static <T> T fromJson(String json, Class<T> clazz) {
        return fromJson(json, clazz, "yyyy-MM-dd HH:mm:ss.SSS");
    }

    public static <T> T fromJson(JSONObject obj, Class<T> clazz) {
        return fromJson(obj, clazz, "yyyy-MM-dd HH:mm:ss.SSS");
    }

    public static <T> T fromJson(String json, Class<T> clazz, String pattern) {
        Gson gson = createGson(pattern).create();
        return gson.fromJson(json, clazz);
    }

    public static <T> T fromJson(String json, TypeToken<T> typeToken) {
        return fromJson(json, typeToken, "yyyy-MM-dd HH:mm:ss.SSS");
    }

    /**
     * A TypeToken keeps generic type arguments such as List<User>, which a Class cannot express,
     * so collections deserialize to the right element type.
     */
    public static <T> T fromJson(String json, TypeToken<T> typeToken, String pattern) {
        Gson gson = createGson(pattern).create();
        return gson.fromJson(json, typeToken.getType());
    }

    public static <T> T fromJson(JSONObject obj, Class<T> clazz, String pattern) {
        // The org.json object is turned back into text and parsed again by Gson.
        return fromJson(obj.toString(), clazz, pattern);
    }

    public static GsonBuilder createGson(String pattern) {
        return new GsonBuilder().registerTypeAdapter(String.class, new StringTypeAdapter()).setDateFormat(pattern);
    }

    public static JsonArray getJsonArray(JsonObject json, String name) {
        return getJsonArray(json, name, null);
    }

    public static JsonArray getJsonArray(JsonObject json, String name, JsonArray defaultValue) {
        JsonElement jsonElement = json.get(name);
        if (jsonElement != null) {
            if (jsonElement instanceof JsonNull) {
                return defaultValue;
            }
            // getAsJsonArray throws IllegalStateException when the value is present but is not an
            // array, for example a string. The default covers only absent or null values.
            return jsonElement.getAsJsonArray();
        }
        return defaultValue;
    }

    public static String getString(JsonObject json, String name) {
        return getString(json, name, null);
    }

    public static String getString(JsonObject json, String name, String defaultValue) {
        JsonElement jsonElement = json.get(name);
        if (jsonElement != null) {
            if (jsonElement instanceof JsonNull) {
                return defaultValue;
            }
            // A number or boolean comes back in its string form, so {"id": 5} gives "5". An object
            // value makes getAsString throw.
            return jsonElement.getAsString();
        }
        return defaultValue;
    }

    public static int getInt(JsonObject json, String name) {
        return getInt(json, name, 0);
    }

    public static int getInt(JsonObject json, String name, int defaultValue) {
        JsonElement jsonElement = json.get(name);
        if (jsonElement != null) {
            if (jsonElement instanceof JsonNull) {
                return defaultValue;
            }
            // A numeric string also parses, so {"n": "12"} gives 12. A non-numeric string throws
            // NumberFormatException.
            return jsonElement.getAsInt();
        }
        return defaultValue;
    }

    public static long getLong(JsonObject json, String name) {
        return getLong(json, name, 0);
    }

    public static long getLong(JsonObject json, String name, long defaultValue) {
        JsonElement jsonElement = json.get(name);
        if (jsonElement != null) {
            if (jsonElement instanceof JsonNull) {
                return defaultValue;
            }
            return jsonElement.getAsLong();
        }
        return defaultValue;
    }

    public static double getDouble(JsonObject json, String name, double defaultValue) {
        JsonElement jsonElement = json.get(name);
        if (jsonElement != null) {
            if (jsonElement instanceof JsonNull) {
                return defaultValue;
            }
            return jsonElement.getAsDouble();
        }
        return defaultValue;
    }

    public static Object getValue(JsonObject json, String name, Object defaultValue) {
        JsonElement jsonElement = json.get(name);
        // Objects, arrays, JSON null and absent keys all fall back to the default; only primitives
        // are unwrapped.
        JsonPrimitive jsonPrimitive = jsonElement != null && jsonElement.isJsonPrimitive() ? jsonElement.getAsJsonPrimitive() : null;
        if (jsonPrimitive == null) {
            return defaultValue;
        }
        if (jsonPrimitive.isNumber()) {
            // The Number's concrete class depends on how Gson parsed the value, so callers should
            // convert with intValue() or doubleValue() rather than cast.
            return jsonPrimitive.getAsNumber();
        } else if (jsonPrimitive.isString()) {
            return jsonPrimitive.getAsString();
        } else if (jsonPrimitive.isBoolean()) {
            return jsonPrimitive.getAsBoolean();
        } else {
            return null;
        }
    }
}
