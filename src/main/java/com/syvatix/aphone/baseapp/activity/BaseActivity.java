/*
 * Keeps ActivityTaskManager's record of open screens in step with the lifecycle: each screen is
 * added on creation and forgotten on destruction.
 */
package com.syvatix.aphone.baseapp.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.syvatix.aphone.baseapp.common.ActivityTaskManager;

/**
 * Base of every screen: registers the open screen with ActivityTaskManager under its key.
 */
public class BaseActivity extends FragmentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ActivityTaskManager.getInstance().putActivity(this);
	}

	@Override
	protected void onDestroy() {
		// Forgetting runs before super.onDestroy, so the screen leaves the manager before the
		// framework's own teardown.
		ActivityTaskManager.getInstance().forgetActivity(this);
		super.onDestroy();
	}
}
