/*
 * Checks MainActivity's navigation. It starts on HomeFragment at its custom tab, and the mine
 * button sends a visitor to login. The side menu swaps the content fragment, brings back the same
 * HomeFragment for entry 0 and starts ChilderensBazaar for entry 5.
 */
package com.syvatix.aphone.baseapp.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.Robolectric;

import com.syvatix.aphone.baseapp.AppTest;
import com.syvatix.aphone.baseapp.R;
import com.syvatix.aphone.baseapp.activity.custom.ChilderensBazaar;
import com.syvatix.aphone.baseapp.ui.custom.HomeFragment;

public class MainActivityTest extends AppTest {

	@Test
	public void opensOnHomeAndTheMenuSwitchesTheContent() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		settle();
		FragmentManager manager = main.getSupportFragmentManager();
		Fragment home = manager.findFragmentById(R.id.content_frame);
		assertTrue(home instanceof HomeFragment);
		assertEquals(HomeFragment.TAB_CUSTOM, ((ViewPager) main.findViewById(R.id.ui_custom_home_viewpager)).getCurrentItem());
		// AppTest cleared UserInfo, so no user is signed in and the mine button starts
		// LoginActivity.
		main.findViewById(R.id.ui_custom_home_rb_mine).performClick();
		assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

		ListView entries = (ListView) main.findViewById(R.id.left_menu_list);
		// The menu button opens the side menu, which makes its list shown.
		main.findViewById(R.id.ui_custom_home_btnmenu).performClick();
		assertTrue(entries.isShown());
		// Choosing an entry closes the menu, so after settle the list is no longer shown.
		shadowOf(entries).performItemClick(1);
		settle();
		assertFalse(entries.isShown());
		// Entry 1 puts a different fragment in the content frame.
		assertNotSame(home, manager.findFragmentById(R.id.content_frame));
		shadowOf(entries).performItemClick(0);
		settle();
		// assertSame shows that entry 0 reuses the HomeFragment created at start rather than
		// building a new one.
		assertSame(home, manager.findFragmentById(R.id.content_frame));
		// Entry 5 starts an activity, and no settle is needed because Robolectric records the
		// intent at once.
		shadowOf(entries).performItemClick(5);
		assertEquals(ChilderensBazaar.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
	}
}
