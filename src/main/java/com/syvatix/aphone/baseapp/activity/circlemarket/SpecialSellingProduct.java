/*
 * A fixed title is its only content; PlainScreen shows it together with the intent's extras.
 */
package com.syvatix.aphone.baseapp.activity.circlemarket;

import com.syvatix.aphone.baseapp.activity.PlainScreen;

/**
 * 特价商品: the mall's special-offer shortcut, in its plainest form.
 */
public class SpecialSellingProduct extends PlainScreen {

	public SpecialSellingProduct() {
		super("特价商品");
	}
}
