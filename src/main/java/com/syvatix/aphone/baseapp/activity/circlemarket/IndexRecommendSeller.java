/*
 * Only sets the title; PlainScreen builds the title bar, the back button and the extras list.
 */
package com.syvatix.aphone.baseapp.activity.circlemarket;

import com.syvatix.aphone.baseapp.activity.PlainScreen;

/**
 * 推荐卖家: the mall's recommended-sellers section, in its plainest form.
 */
public class IndexRecommendSeller extends PlainScreen {

	public IndexRecommendSeller() {
		super("推荐卖家");
	}
}
