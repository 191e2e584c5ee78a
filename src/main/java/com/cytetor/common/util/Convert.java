/*
 * Converts a value to int: a Number goes through intValue, so 2.9 gives 2; anything else is
 * trimmed and parsed; null or unparseable text returns the default.
 */
package com.cytetor.common.util;

public class Convert {
	public static int toInt(Object value, int defaultValue) {
		if (value instanceof Number) {
			return ((Number) value).intValue();
		}
		try {
			return Integer.parseInt(String.valueOf(value).trim());
		} catch (NumberFormatException e) {
			return defaultValue;
		}
	}
}
