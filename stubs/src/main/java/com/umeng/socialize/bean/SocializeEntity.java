/*
 * Plain stand-in of the social share SDK (com.umeng.socialize), which is not rebuilt here: only
 * the members the app calls. A share ends in the stand-in and sends nothing over the network.
 */
package com.umeng.socialize.bean;

/** What a share carried; the stand-in keeps none of it. */
public class SocializeEntity {
}
