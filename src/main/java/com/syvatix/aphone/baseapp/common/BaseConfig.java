/*
 * Static getters for the app's settings, each read from resources on every call through
 * APPProxy.ctx. That field must be set before the first call, and no value is cached.
 */
package com.syvatix.aphone.baseapp.common;

import com.syvatix.aphone.baseapp.APPProxy;
import com.syvatix.aphone.baseapp.R;

/**
 * The app's settings, read from res/values/config.xml.
 */
public class BaseConfig {

	public static String getAppKey() {
		return APPProxy.ctx.getString(R.string.config_app_key);
	}

	public static boolean isTest() {
		// The flag comes from a boolean resource; this class does not choose between the test and
		// live URLs itself.
		return APPProxy.ctx.getResources().getBoolean(R.bool.config_is_test);
	}

	/** Root server URL, without a trailing slash. */
	public static String RootServerUrl() {
		return APPProxy.ctx.getString(R.string.config_root_server_url);
	}

	public static String TestRootServerUrl() {
		return APPProxy.ctx.getString(R.string.config_test_root_server_url);
	}

	/** Root for the paths that ApiPath marks with "https@". */
	public static String SecureRootServerUrl() {
		return APPProxy.ctx.getString(R.string.config_secure_root_server_url);
	}
}
