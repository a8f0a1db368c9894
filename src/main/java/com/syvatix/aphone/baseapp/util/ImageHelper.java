/*
 * Builds the size suffix the image server reads after "!"; width 720 gives "w720".
 */
package com.syvatix.aphone.baseapp.util;

/**
 * Image URL helpers.
 */
public class ImageHelper {

	/** The image server's size suffix (after "!") for a picture as wide as the screen. */
	public static String getYPyunScale(int width) {
		return "w" + width;
	}
}
