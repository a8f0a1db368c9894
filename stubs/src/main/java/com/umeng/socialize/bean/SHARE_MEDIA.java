/*
 * Plain stand-in of the social share SDK (com.umeng.socialize), which is not rebuilt here: only
 * the members the app calls. A share ends in the stand-in and sends nothing over the network.
 */
package com.umeng.socialize.bean;

/** The platforms a share can go to. */
public enum SHARE_MEDIA {
	/**
	 * Only six platforms; the SDK's enum lists many more.
	 */
	WEIXIN, WEIXIN_CIRCLE, QQ, QZONE, SINA, TENCENT
}
