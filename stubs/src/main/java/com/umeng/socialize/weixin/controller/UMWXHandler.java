/*
 * Plain stand-in of the social share SDK (com.umeng.socialize), which is not rebuilt here: only
 * the members the app calls. A share ends in the stand-in and sends nothing over the network.
 */
package com.umeng.socialize.weixin.controller;

import android.content.Context;

import com.umeng.socialize.sso.UMSsoHandler;

/** Handler of WeChat, for friends or, with setToCircle(true), Moments. */
public class UMWXHandler extends UMSsoHandler {

	/**
	 * Both calls do nothing; the SDK registers the WeChat app id and shares to Moments after
	 * setToCircle(true).
	 */
	public UMWXHandler(Context context, String appId) {
	}

	public void setToCircle(boolean toCircle) {
	}
}
