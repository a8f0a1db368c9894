/*
 * Sends a caught throwable to the Android log under the tag "baseapp", along with its stack trace.
 */
package com.syvatix.aphone.baseapp.common;

/**
 * Writes caught exceptions to the Android log.
 */
public class Log {

	public static void write(Throwable ex) {
		// The platform class is named in full because this class is itself called Log.
		// String.valueOf turns a null message into the text "null".
		android.util.Log.e("baseapp", String.valueOf(ex.getMessage()), ex);
	}
}
