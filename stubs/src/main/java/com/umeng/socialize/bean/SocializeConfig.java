/*
 * Plain stand-in of the social share SDK (com.umeng.socialize), which is not rebuilt here: only
 * the members the app calls. A share ends in the stand-in and sends nothing over the network.
 */
package com.umeng.socialize.bean;

import com.umeng.socialize.sso.UMSsoHandler;

/**
 * The share settings. The stand-in starts no platform login, so no activity result belongs to an
 * SSO handler, and it shows no toasts.
 */
public class SocializeConfig {

	public void setSsoHandler(UMSsoHandler handler) {
	}

	public void openToast() {
	}

	public UMSsoHandler getSsoHandler(int requestCode) {
		// Always null, where the SDK returns the handler registered for that request code.
		return null;
	}
}
