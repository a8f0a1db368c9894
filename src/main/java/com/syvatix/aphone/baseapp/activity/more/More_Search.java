/*
 * A PlainScreen given the title 更多商品; it adds no behaviour of its own.
 */
package com.syvatix.aphone.baseapp.activity.more;

import com.syvatix.aphone.baseapp.activity.PlainScreen;

/**
 * 更多商品: a mall section's more (extra tabType), in its plainest form.
 */
public class More_Search extends PlainScreen {

	public More_Search() {
		super("更多商品");
	}
}
