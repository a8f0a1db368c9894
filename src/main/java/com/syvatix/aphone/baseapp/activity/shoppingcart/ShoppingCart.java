/*
 * A PlainScreen given the title 购物车; it adds nothing else.
 */
package com.syvatix.aphone.baseapp.activity.shoppingcart;

import com.syvatix.aphone.baseapp.activity.PlainScreen;

/**
 * 购物车: the mall's cart shortcut, in its plainest form.
 */
public class ShoppingCart extends PlainScreen {

	public ShoppingCart() {
		super("购物车");
	}
}
