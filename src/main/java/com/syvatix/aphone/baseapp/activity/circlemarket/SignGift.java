/*
 * Hands PlainScreen a fixed title and adds nothing else.
 */
package com.syvatix.aphone.baseapp.activity.circlemarket;

import com.syvatix.aphone.baseapp.activity.PlainScreen;

/**
 * 签到有礼: the mall's sign-in shortcut, in its plainest form.
 */
public class SignGift extends PlainScreen {

	public SignGift() {
		super("签到有礼");
	}
}
