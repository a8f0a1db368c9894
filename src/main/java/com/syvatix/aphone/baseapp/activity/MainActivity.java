/*
 * Builds its layout in code. Two empty frames with fixed ids become the sliding menu's menu and
 * content, and one fragment transaction fills them with LeftSlidingMenuFragment and its first
 * page. Pages reach the menu through the static field.
 */
package com.syvatix.aphone.baseapp.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.widget.FrameLayout;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.syvatix.aphone.baseapp.R;
import com.syvatix.aphone.baseapp.ui.LeftSlidingMenuFragment;

/**
 * The launcher: a sliding menu (LeftSlidingMenuFragment) that switches the content between the
 * app's main pages. It opens on the home page.
 */
public class MainActivity extends ThreadActivity {

	/** Static so the pages can toggle it and register their swiping views with it. */
	public static SlidingMenu mSlidingMenu;

	private LeftSlidingMenuFragment menuFragment;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		FrameLayout menu = new FrameLayout(this);
		// These ids let the transactions below and in switchContent address the frames.
		menu.setId(R.id.menu_frame);
		FrameLayout content = new FrameLayout(this);
		content.setId(R.id.content_frame);
		content.setBackgroundResource(R.color.page_background);
		mSlidingMenu = new SlidingMenu(this);
		mSlidingMenu.setMenu(menu);
		mSlidingMenu.setContent(content);
		setContentView(mSlidingMenu);

		menuFragment = new LeftSlidingMenuFragment();
		getSupportFragmentManager().beginTransaction().add(R.id.menu_frame, menuFragment)
				.add(R.id.content_frame, menuFragment.content(0)).commit();
	}

	public static void openOrClose() {
		// Relies on mSlidingMenu, which is set only in onCreate; before any MainActivity exists
		// this throws NullPointerException.
		mSlidingMenu.toggle();
	}

	/** Shows the signed-in user again after the profile has changed. */
	public void refreshAllUserInfo() {
		menuFragment.showUser();
	}

	/** Shows the page in the content and closes the menu. */
	public void switchContent(Fragment page) {
		FragmentManager manager = getSupportFragmentManager();
		// Compares by identity, so passing the page already shown skips the transaction but still
		// closes the menu.
		if (manager.findFragmentById(R.id.content_frame) != page)
			manager.beginTransaction().replace(R.id.content_frame, page).commit();
		mSlidingMenu.showContent();
	}
}
