/*
 * Stores the application context in a static field when the process starts, so code without a
 * screen can reach it, and creates the shared image loader once before any screen runs.
 */
package com.syvatix.aphone.baseapp;

import android.app.Application;
import android.content.Context;

import com.syvatix.aphone.baseapp.util.ImageLoaders;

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
		ImageLoaders.getLoader(ctx);
	}
}
