/*
 * isNullorEmpty is true for null or zero-length text; a blank " " gives false.
 */
package com.melredor.sdk.utils;

public class StringUtils {
	public static boolean isNullorEmpty(String str) {
		return str == null || str.length() == 0;
	}
}
