/*
 * Plain stand-in of the social share SDK (com.umeng.socialize), which is not rebuilt here: only
 * the members the app calls. A share ends in the stand-in and sends nothing over the network.
 */
package com.umeng.socialize.media;

import android.content.Context;

/** A picture to share, by its URL. */
public class UMImage implements UMediaObject {
	/**
	 * Ignores both arguments; the SDK loads the picture from the URL.
	 */
	public UMImage(Context context, String url) {
	}
}
