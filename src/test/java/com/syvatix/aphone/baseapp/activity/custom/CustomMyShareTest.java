/*
 * Checks that the share-tips screen turns backend tip entry 3 into one list row per tip, and that
 * a failed request shows the server's message while the list stays visible.
 */
package com.syvatix.aphone.baseapp.activity.custom;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.Robolectric;

import com.syvatix.aphone.baseapp.AppTest;
import com.syvatix.aphone.baseapp.R;

public class CustomMyShareTest extends AppTest {

	@Test
	public void listsOneRowPerTip() {
		// The value is split on semicolons, so "a;b;c" must become three rows with "b" second.
		backend.state().getJSONObject("tips").put("3", "a;b;c");
		CustomMyShare screen = Robolectric.buildActivity(CustomMyShare.class).setup().get();
		settle();
		ListView list = (ListView) screen.findViewById(R.id.list_trip);
		assertEquals(3, list.getAdapter().getCount());
		assertEquals("b", list.getAdapter().getItem(1));
	}

	@Test
	public void showsTheServersFailureMessage() {
		backend.state().getJSONObject("tips").remove("3");
		CustomMyShare screen = Robolectric.buildActivity(CustomMyShare.class).setup().get();
		settle();
		assertEquals("没有这种提示", latestTip());
		assertEquals(View.VISIBLE, screen.findViewById(R.id.list_trip).getVisibility());
	}
}
