/*
 * Checks the children's market tab and the bazaar screen that shows the same market on its own. It
 * covers the advert pager, the two organisation pictures, the more links, and the list of latest
 * works, which loads the next ten on each scroll to the end. The expected titles come from
 * CustomProduct against the same backend, and titles flattens the two-work rows so pages can be
 * compared in order. assertStarted takes the next started intent, so every click must be followed
 * by exactly one check.
 */
package com.syvatix.aphone.baseapp.ui.custom;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import java.util.ArrayList;
import java.util.List;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;

import com.syvatix.aphone.baseapp.AppTest;
import com.syvatix.aphone.baseapp.R;
import com.syvatix.aphone.baseapp.activity.MainActivity;
import com.syvatix.aphone.baseapp.activity.custom.ChildForSaleDetail;
import com.syvatix.aphone.baseapp.activity.custom.ChilderensBazaar;
import com.syvatix.aphone.baseapp.activity.custom.ChildrenMarketMore;
import com.syvatix.aphone.baseapp.activity.custom.CustomShopDetails;
import com.syvatix.aphone.baseapp.activity.custom.PaintingInstitution;
import com.syvatix.aphone.baseapp.customview.PullDownView;
import com.syvatix.aphone.baseapp.dao.custom.CustomProduct;
import com.syvatix.aphone.baseapp.model.custom.CustomProductInfo;

public class ChildrenMarketFragmentTest extends AppTest {

	@Test
	public void marketTabShowsAdvertsOrgansAndLatestWorks() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		settle();
		main.findViewById(R.id.ui_custom_home_rb_mall).performClick();
		settle();
		ViewGroup playView = (ViewGroup) main.findViewById(R.id.index_playview);
		assertEquals(3, ((ViewPager) playView.getChildAt(0)).getAdapter().getCount());
		View organs = main.findViewById(R.id.box_hiit);
		assertEquals(View.VISIBLE, organs.getVisibility());
		organs.findViewById(R.id.img_leftproductpic).performClick();
		assertStarted(main, CustomShopDetails.class, "peopleId", 2001L);
		organs.findViewById(R.id.img_rightproductpic).performClick();
		assertStarted(main, CustomShopDetails.class, "peopleId", 2002L);
		main.findViewById(R.id.box_morejg).performClick();
		assertStarted(main, PaintingInstitution.class, null, null);
		main.findViewById(R.id.box_newzp).performClick();
		assertStarted(main, ChildrenMarketMore.class, "sort", 1);

		// The latest works, two to a row, ten at first; each scroll to the end shows the next ten.
		List<String> all = new ArrayList<String>();
		// One request for up to 100 works gives the full order to compare against. The fixture
		// must hold no more than 100 works for the last list assert to match.
		for (Object work : CustomProduct.getInstance().getProductList(1, 0, 100).list)
			all.add(((CustomProductInfo) work).customTopic);
		ListView list = ((PullDownView) main.findViewById(R.id.ablistview)).getListView();
		assertEquals(all.subList(0, 10), titles(list));
		// Selecting the last row is what asks for the next page. With ten per page, the titles
		// grow from 10 to 20 and then to all of them.
		list.setSelection(list.getCount() - 1);
		settle();
		assertEquals(all.subList(0, 20), titles(list));
		list.setSelection(list.getCount() - 1);
		settle();
		assertEquals(all, titles(list));

		// The right half of adapter row 1 must open the sale detail for market 50029.
		list.getAdapter().getView(1, null, list).findViewById(R.id.box_right).performClick();
		assertStarted(main, ChildForSaleDetail.class, "marketId", "50029");
	}

	@Test
	public void bazaarShowsTheMarketOnItsOwn() {
		Robolectric.buildActivity(MainActivity.class).setup();
		ChilderensBazaar bazaar = Robolectric.buildActivity(ChilderensBazaar.class).setup().get();
		settle();
		assertEquals(View.VISIBLE, bazaar.findViewById(R.id.box_hiit).getVisibility());
		ListView list = ((PullDownView) bazaar.findViewById(R.id.ablistview)).getListView();
		assertEquals(10, titles(list).size());
	}

	@Test
	public void organsShowWhenThereAreNoAdverts() {
		// With every advert cleared, the organisation box must still be visible, so its visibility
		// does not depend on there being adverts.
		backend.list("marketAdverts").clear();
		Robolectric.buildActivity(MainActivity.class).setup();
		ChilderensBazaar bazaar = Robolectric.buildActivity(ChilderensBazaar.class).setup().get();
		settle();
		assertEquals(View.VISIBLE, bazaar.findViewById(R.id.box_hiit).getVisibility());
	}

	/**
	 * This reads the next started intent, so a click that starts nothing fails here on a null
	 * intent. A null key skips the extras check.
	 */
	static void assertStarted(Activity from, Class<?> screen, String key, Object value) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(screen.getName(), intent.getComponent().getClassName());
		if (key != null)
			assertEquals(value, intent.getExtras().get(key));
	}

	/** The titles of a list of two-work rows (custom_product_item), in order. */
	public static List<String> titles(ListView list) {
		List<String> titles = new ArrayList<String>();
		ListAdapter adapter = list.getAdapter();
		for (int i = 0; i < adapter.getCount(); i++) {
			View row = adapter.getView(i, null, list);
			// Rows without box_right are not two-work rows and are skipped. A right half that is
			// not visible means the row holds only one work.
			if (row.findViewById(R.id.box_right) == null)
				continue;
			titles.add(((TextView) row.findViewById(R.id.txt_leftproductname)).getText().toString());
			if (row.findViewById(R.id.box_right).getVisibility() == View.VISIBLE)
				titles.add(((TextView) row.findViewById(R.id.txt_rightproductname)).getText().toString());
		}
		return titles;
	}
}
