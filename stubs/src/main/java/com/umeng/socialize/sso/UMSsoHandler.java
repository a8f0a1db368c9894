/*
 * Plain stand-in of the social share SDK (com.umeng.socialize), which is not rebuilt here: only
 * the members the app calls. A share ends in the stand-in and sends nothing over the network.
 */
package com.umeng.socialize.sso;

import android.content.Intent;

/** A platform's login and registration with the SDK; the stand-in registers nothing. */
public class UMSsoHandler {

	/**
	 * Empty; the SDK adds the handler to its list of platforms.
	 */
	public void addToSocialSDK() {
	}

	public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
	}
}
