/*
 * Reads object properties by name, through reflection or, for Gson JsonObject targets, through
 * JSON member lookup, and finds getters and setters by the get/set naming pattern. findField
 * searches up the class hierarchy, stopping before Object. The getter and setter lookups only see
 * methods declared directly on the given class.
 */
package com.melrivex.yjt.util;

import com.google.gson.JsonObject;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * 反射工具类
 */

public class ReflectUtils {
    private static final String TAG = ReflectUtils.class.getSimpleName();

    public static <T> Object getFieldValue(T target, String fieldName) {
        if (!StringUtils.isEmpty(fieldName)) {
            // Gson objects are read as JSON members, not Java fields, with null passed as the
            // default.
            if (target instanceof JsonObject) {
                JsonObject jo = (JsonObject) target;
                return JsonUtils.getValue(jo, fieldName, null);
            }

            try {
                Field field = findField(target.getClass(), fieldName);
                if (field != null) {
                    // setAccessible allows private fields to be read; any reflection failure is
                    // logged and null returned.
                    field.setAccessible(true);
                    return field.get(target);
                }
            } catch (Exception e) {
                Logger.error(TAG, e.getMessage());
            }
        }

        return null;
    }

    public static Field findField(Class clazz, String name) {
        Field[] declaredFields = clazz.getDeclaredFields();
        for (Field field : declaredFields) {
            // The search starts at the given class, so a subclass field hides a same-named
            // superclass field.
            if (field.getName().equals(name)) {
                return field;
            }
        }

        Class superClass = clazz.getSuperclass();
        if (superClass != Object.class) {
            return findField(superClass, name);
        }

        return null;
    }

    /**
     * 根据属性获得对应的get方法
     */
    public static Method getGetter(Class<?> clazz, Field field) {
        String name = field.getName();
        return findGetter(clazz, name);
    }

    /**
     * 根据属性名获得get方法
     */
    public static Method findGetter(Class<?> clazz, String name) {
        if (!StringUtils.isEmpty(name)) {
            // Only the get prefix is tried: field "name" gives getName.
            String getterName = "get" + name.substring(0, 1).toUpperCase() + name.substring(1);
            try {
                // getDeclaredMethod ignores inherited methods, so a getter defined only on a
                // superclass yields null.
                return clazz.getDeclaredMethod(getterName);
            } catch (NoSuchMethodException e) {
                return null;
            }
        }

        return null;
    }

    public static Method getSetter(Class<?> clazz, Field field) {
        String name = field.getName();
        String setName = "set" + name.substring(0, 1).toUpperCase() + name.substring(1);
        try {
            // The setter must take exactly the field's type: an int field needs a setter taking
            // int, not Integer.
            return clazz.getDeclaredMethod(setName, field.getType());
        } catch (NoSuchMethodException e) {
            return null;
        }
    }
}
