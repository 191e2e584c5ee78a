/*
 * Null-safe string helpers that treat null and "" alike as empty, so nvl returns the fallback for
 * either while keeping a blank " ".
 */
package com.cytetor.common.util;

import java.util.List;

public class StringUtil {
	public static boolean isEmpty(String s) {
		return s == null || s.isEmpty();
	}

	public static boolean isNotEmpty(String s) {
		return !isEmpty(s);
	}

	public static String join(List<String> list, String separator) {
		return String.join(separator, list);
	}

	public static String nvl(String s, String other) {
		return isEmpty(s) ? other : s;
	}
}
