package com.syvatix.aphone.baseapp.activity.common;

import com.syvatix.aphone.baseapp.activity.PlainScreen;

/**
 * 推广市场: the mall's promotion shortcut, in its plainest form.
 */
public class GeneralizeMarket extends PlainScreen {

	public GeneralizeMarket() {
		super("推广市场");
	}
}
