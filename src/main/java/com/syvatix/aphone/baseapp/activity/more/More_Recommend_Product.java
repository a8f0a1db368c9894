/*
 * A PlainScreen given the title 推荐商品; it adds no behaviour of its own.
 */
package com.syvatix.aphone.baseapp.activity.more;

import com.syvatix.aphone.baseapp.activity.PlainScreen;

/**
 * 推荐商品: a mall section of its own (extras id, name), in its plainest form.
 */
public class More_Recommend_Product extends PlainScreen {

	public More_Recommend_Product() {
		super("推荐商品");
	}
}
