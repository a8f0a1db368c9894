/*
 * Plain stand-in of the social share SDK (com.umeng.socialize), which is not rebuilt here: only
 * the members the app calls. A share ends in the stand-in and sends nothing over the network.
 */
package com.umeng.socialize.media;

/** The content of a share for one platform: title, text, link and picture; the stand-in keeps none. */
public class BaseShareContent implements UMediaObject {
	/**
	 * These setters keep nothing; the SDK's content stores each value for the share.
	 */
	public void setTitle(String title) {
	}

	public void setShareContent(String shareContent) {
	}

	public void setTargetUrl(String targetUrl) {
	}

	public void setShareImage(UMImage shareImage) {
	}
}
