/*
 * Converts between dp and px at the system display density, rounding to the nearest whole number
 * by adding 0.5 before truncating: 33dp at density 1.5 gives 49.5 + 0.5 = 50px.
 */
package com.syvatix.aphone.baseapp.util;

import android.content.res.Resources;

/**
 * dp and px conversion at the screen's density.
 */
public class DensityUtil {

	private static float density() {
		return Resources.getSystem().getDisplayMetrics().density;
	}

	public static int dip2px(int dp) {
		return (int) (dp * density() + 0.5f);
	}

	public static int px2dip(int px) {
		return (int) (px / density() + 0.5f);
	}
}
