/*
 * Plain stand-in of the social share SDK (com.umeng.socialize), which is not rebuilt here: only
 * the members the app calls. A share ends in the stand-in and sends nothing over the network.
 */
package com.umeng.socialize.bean;

import com.umeng.socialize.media.UMediaObject;

/** What a share carries: its text and its picture or platform content. */
public class SocializeEntity {
	public String shareContent;
	public UMediaObject shareMedia;
}
