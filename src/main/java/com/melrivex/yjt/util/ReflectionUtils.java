/*
 * Reads a named value from either a Gson JsonObject or a plain object, and finds bean-style
 * getters and setters by name through reflection. For plain objects the field name is turned into
 * a getter name and that method is invoked. Missing methods yield null rather than an exception.
 */
package com.melrivex.yjt.util;

import com.google.gson.JsonObject;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class ReflectionUtils {
	private static final String TAG = ReflectionUtils.class.getSimpleName();

	public static <T> Object getValueByFieldName(T t, String fieldName) {
		Object value = null;
		if(!StringUtils.isBlank(fieldName)) {
			if(t instanceof JsonObject) {
				value = GsonUtils.getValue((JsonObject)t, fieldName, null);
			} else {
				try {
					Method method = getGetMethod(t.getClass(), fieldName);
					if(method != null) {
						value = method.invoke(t);
					}
				} catch (IllegalAccessException | InvocationTargetException e) {
					Logger.error(TAG, e.getMessage());
				}
			}
		}
		return value;
	}
	
	public static Method getGetMethod(Class<?> entityClass, String fieldName) { 
		Method method = null;
		if(!StringUtils.isBlank(fieldName)) {
			// Capitalises the first letter, e.g. "name" becomes "getName"; getDeclaredMethod only
			// sees methods declared on this exact class, so inherited getters are not found.
			String methodName = "get"+fieldName.substring(0, 1).toUpperCase()+ fieldName.substring(1);
			try {
				method = entityClass.getDeclaredMethod(methodName);
			} catch (NoSuchMethodException e) {}  
		}
		return method;
	}

	public static Method getGetMethod(Class<?> entityClass, Field field) { 
		String fieldName = field.getName();
		String methodName = "get"+fieldName.substring(0, 1).toUpperCase()+ fieldName.substring(1); 
		Method method = null;
		try {
			method = entityClass.getDeclaredMethod(methodName); 
		} catch (NoSuchMethodException e) {}  
		return method;
	}
	
	public static Method getSetMethod(Class<?> entityClass, Field field) {
		String fieldName = field.getName();
		String methodName = "set"+fieldName.substring(0, 1).toUpperCase()+ fieldName.substring(1); 
		Method method = null;
		try {
			// The setter must take exactly the field's type; a setter whose parameter is a wider
			// or boxed type is not matched.
			method = entityClass.getDeclaredMethod(methodName, field.getType());  
		} catch (NoSuchMethodException e) {}  
		return method;
	}
}
