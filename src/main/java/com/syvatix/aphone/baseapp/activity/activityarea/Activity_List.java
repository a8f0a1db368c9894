/*
 * Takes its title from the intent's int extra "type" rather than a fixed one; a missing type reads
 * as 0 and gives 创业活动.
 */
package com.syvatix.aphone.baseapp.activity.activityarea;

import com.syvatix.aphone.baseapp.activity.PlainScreen;

/**
 * 活动列表 in its plainest form: the lotteries' (type 1) or the carve-outs' title, a back button
 * and the extras it was handed.
 */
public class Activity_List extends PlainScreen {

	public Activity_List() {
		super(null);
	}

	@Override
	protected String title() {
		return getIntent().getIntExtra("type", 0) == 1 ? "抽奖活动" : "创业活动";
	}
}
