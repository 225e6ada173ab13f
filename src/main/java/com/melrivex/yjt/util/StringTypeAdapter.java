/*
 * Gson adapter for strings: serializing writes a null string as an empty JSON string, and
 * deserializing reads any JSON primitive as its text. It only takes effect once registered with
 * Gson for the String type.
 */
package com.melrivex.yjt.util;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

/**
 * gson框架无法将string空值和null类型互相转换，需要提前拦截处理
 */

public class StringTypeAdapter implements JsonDeserializer<String>, JsonSerializer<String> {
    @Override
    public JsonElement serialize(final String src, final Type typeOfSrc, final JsonSerializationContext context) {
        return toJson(src, typeOfSrc, context);
    }

    @Override
    public String deserialize(final JsonElement json, final Type typeOfT, final JsonDeserializationContext context)
            throws JsonParseException {
        return fromJson(json, typeOfT, context);
    }


    public JsonElement toJson(final String src, final Type typeOfSrc, final JsonSerializationContext context) {
        if (src == null) {
            // A null becomes "", so output cannot tell a null field from an empty one.
            return new JsonPrimitive("");
        }
        return new JsonPrimitive(src);
    }

    public String fromJson(final JsonElement json, final Type typeOfSrc, final JsonDeserializationContext context) {
        // Numbers and booleans come back as text, e.g. 12 gives "12"; a JSON object or array makes
        // getAsJsonPrimitive throw.
        return json.getAsJsonPrimitive().getAsString();
    }
}
