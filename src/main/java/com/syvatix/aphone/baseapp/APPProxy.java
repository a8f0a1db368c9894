package com.syvatix.aphone.baseapp;

import android.app.Application;
import android.content.Context;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * The Application: keeps the context that UserInfo reads its preferences from and sets up the
 * image loader once.
 */
public class APPProxy extends Application {

	public static Context ctx;

	@Override
	public void onCreate() {
		super.onCreate();
		ctx = getApplicationContext();
		if (!ImageLoader.getInstance().isInited()) {
			ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(ctx));
		}
	}
}
