/*
 * Passes its fixed title to PlainScreen, which lays out the whole screen.
 */
package com.syvatix.aphone.baseapp.activity.circlemarket;

import com.syvatix.aphone.baseapp.activity.PlainScreen;

/**
 * 消息通知: opened from the home page's notice button, in its plainest form.
 */
public class NoticeIndex extends PlainScreen {

	public NoticeIndex() {
		super("消息通知");
	}
}
