/*
 * Converts between text and a nullable Integer for two-way data binding, turning unparsable text
 * into null and null back into an empty string.
 */
package com.melrivex.yjt.util;

import android.databinding.InverseMethod;

public class IntegerInverseMethod {
	
	@InverseMethod("getString")
	public static Integer getInteger(String value) {
		Integer val = null;
		try {
			val = Integer.valueOf(value);
		} catch (NumberFormatException e) {}
		return val;
	}

	public static String getString(Integer value) {
		return value == null ? "" : String.valueOf(value);
	}
}
