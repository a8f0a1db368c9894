/*
 * Gives PlainScreen its fixed title; everything else on the screen comes from PlainScreen.
 */
package com.syvatix.aphone.baseapp.activity.circlemarket;

import com.syvatix.aphone.baseapp.activity.PlainScreen;

/**
 * 体验产品: the mall's trial-product shortcut, in its plainest form.
 */
public class ExperienceProduct extends PlainScreen {

	public ExperienceProduct() {
		super("体验产品");
	}
}
