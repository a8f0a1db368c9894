/*
 * Checks for blank text; trim drops every character up to U+0020, so tabs and newlines count as
 * blank too.
 */
package com.syvatix.aphone.baseapp.util;

/**
 * String checks.
 */
public class StrUtil {

	/** True for null, "" and text of blanks only. */
	public static boolean isEmpty(String value) {
		return value == null || value.trim().length() == 0;
	}
}
