/*
 * Plain stand-in of the social share SDK (com.umeng.socialize), which is not rebuilt here: only
 * the members the app calls. A share ends in the stand-in and sends nothing over the network.
 */
package com.umeng.socialize.controller;

import android.content.Context;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeConfig;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.media.UMediaObject;

/** The share service: "posts" a share, which reports success at once. */
public class UMSocialService {

	/** Status code of a finished share. */
	private static final int ST_CODE_SUCCESSED = 200;

	private final SocializeConfig config = new SocializeConfig();
	private final SocializeEntity entity = new SocializeEntity();

	public SocializeConfig getConfig() {
		return config;
	}

	public void setShareContent(String content) {
	}

	public void setShareMedia(UMediaObject media) {
	}

	/** Sends nothing: tells the listener that the share started and finished. */
	public void postShare(Context context, SHARE_MEDIA platform, SocializeListeners.SnsPostListener listener) {
		// The SDK calls onComplete only once the platform answers, possibly with a failing code;
		// here it is always 200, before postShare returns.
		listener.onStart();
		listener.onComplete(platform, ST_CODE_SUCCESSED, entity);
	}
}
