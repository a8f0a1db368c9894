/*
 * Emptiness and length checks for form input; null counts as empty and as length 0.
 */
package com.syvatix.aphone.baseapp.util;

/**
 * Input checks of the forms.
 */
public class Validater {

	/** True when the trimmed text is null or empty. */
	public static boolean isNull(String value) {
		return value == null || value.trim().length() == 0;
	}

	/** True when the text has from min to max characters. */
	public static boolean isValidLength(String value, int min, int max) {
		// The length counts untrimmed characters, so "  " has length 2, and null passes whenever
		// min is 0.
		int length = value == null ? 0 : value.length();
		return length >= min && length <= max;
	}

	/** True when the text has at most max characters. */
	public static boolean isValidLength(String value, int max) {
		// With a lower bound of 0, null and "" always pass.
		return isValidLength(value, 0, max);
	}
}
