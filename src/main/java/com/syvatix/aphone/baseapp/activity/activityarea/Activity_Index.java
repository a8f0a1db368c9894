/*
 * Supplies only the title; PlainScreen builds the title bar, the back button and the extras text.
 */
package com.syvatix.aphone.baseapp.activity.activityarea;

import com.syvatix.aphone.baseapp.activity.PlainScreen;

/**
 * 精彩活动 in its plainest form: a title, a back button and the extras it was handed.
 */
public class Activity_Index extends PlainScreen {

	public Activity_Index() {
		super("精彩活动");
	}
}
