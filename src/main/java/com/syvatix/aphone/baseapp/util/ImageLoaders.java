/*
 * Hands out one shared, lazily initialised image loader and builds display options. All options
 * show the same default drawable while loading, for an empty URI and on failure, and they differ
 * only in memory caching and corner rounding.
 */
package com.syvatix.aphone.baseapp.util;

import android.content.Context;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.syvatix.aphone.baseapp.R;

/**
 * The shared image loader and its display options, for ThreadActivity and ThreadFragment.
 */
public class ImageLoaders {

	public static ImageLoader getLoader(Context context) {
		ImageLoader loader = ImageLoader.getInstance();
		// The loader is a process-wide singleton, so only the first caller initialises it with
		// default settings, taken from the application context rather than an activity that may be
		// destroyed. Later calls reuse it as it is.
		if (!loader.isInited())
			loader.init(ImageLoaderConfiguration.createDefault(context.getApplicationContext()));
		return loader;
	}

	/**
	 * Each call returns a new builder, so the variants below can change it without affecting one
	 * another.
	 */
	private static DisplayImageOptions.Builder builder() {
		return new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.img_default)
				.showImageForEmptyUri(R.drawable.img_default).showImageOnFail(R.drawable.img_default)
				.cacheInMemory(true).cacheOnDisk(true);
	}

	public static DisplayImageOptions getOptions() {
		return builder().build();
	}

	/**
	 * Large pictures skip the memory cache but still use the disk cache.
	 */
	public static DisplayImageOptions getLargeOptions() {
		return builder().cacheInMemory(false).build();
	}

	/**
	 * Rounds corners by cornerRadius pixels on top of the common options.
	 */
	public static DisplayImageOptions getAvatarOptions(int cornerRadius) {
		return builder().displayer(new RoundedBitmapDisplayer(cornerRadius)).build();
	}
}
