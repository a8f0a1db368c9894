/*
 * Plain stand-in of the social share SDK (com.umeng.socialize), which is not rebuilt here: only
 * the members the app calls. A share ends in the stand-in and sends nothing over the network.
 */
package com.umeng.socialize.controller;

/** Hands out the share service. */
public class UMServiceFactory {

	public static UMSocialService getUMSocialService(String descriptor) {
		// The descriptor is ignored and each call gives a new service; the SDK keys services by
		// descriptor.
		return new UMSocialService();
	}
}
