/*
 * Checks that the custom-home case list shows ten rows and, after one scroll to the end, holds all
 * 25 cases, with id 9025 at index 24, so no case was skipped.
 */
package com.syvatix.aphone.baseapp.activity.custom;

import static org.junit.Assert.assertEquals;

import android.widget.ListView;

import org.junit.Test;
import org.robolectric.Robolectric;

import com.syvatix.aphone.baseapp.AppTest;
import com.syvatix.aphone.baseapp.R;
import com.syvatix.aphone.baseapp.customview.PullDownView;

public class CustomHomeListTest extends AppTest {

	@Test
	public void theCaseListPagesWithoutSkippingCases() {
		CustomHomeList screen = Robolectric.buildActivity(CustomHomeList.class).setup().get();
		settle();
		ListView list = ((PullDownView) screen.findViewById(R.id.list_vew)).getListView();
		assertEquals(10, list.getCount() - list.getFooterViewsCount());
		// Selecting the last position is how these tests ask the list for its next page.
		list.setSelection(list.getCount() - 1);
		settle();
		assertEquals(25, list.getCount() - list.getFooterViewsCount());
		assertEquals("9025", screen.customHomeInfo.get(24).id);
	}
}
