/*
 * Supplies just a title; the layout and back button come from PlainScreen.
 */
package com.syvatix.aphone.baseapp.activity.circlemarket;

import com.syvatix.aphone.baseapp.activity.PlainScreen;

/**
 * 分享有奖: the mall's share-reward shortcut, in its plainest form.
 */
public class ShareAwards extends PlainScreen {

	public ShareAwards() {
		super("分享有奖");
	}
}
