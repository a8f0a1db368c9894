package com.syvatix.aphone.baseapp.activity.activityarea;

import android.os.Bundle;

import com.syvatix.aphone.baseapp.activity.ThreadActivity;

/**
 * 精彩活动 in its plainest form: a title, a back button and the extras it was handed.
 */
public class Activity_Index extends ThreadActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Activity_List.showPage(this, "精彩活动");
	}
}
