/*
 * A PlainScreen given the title 搜索; it adds no behaviour of its own.
 */
package com.syvatix.aphone.baseapp.activity.dynamic;

import com.syvatix.aphone.baseapp.activity.PlainScreen;

/**
 * 搜索: the mall's search box (extra isKeySearch), in its plainest form.
 */
public class Search_Tag extends PlainScreen {

	public Search_Tag() {
		super("搜索");
	}
}
