/*
 * Runs the seller's order screen against the test backend: tabs choose which orders load, a search
 * dialog filters by buyer mobile, and scrolling pages through the results ten at a time. Rows are
 * read by building views from the wrapped adapter. The footer, the last position of the
 * header-wrapping adapter, tells whether more pages remain. Every test signs in as seller
 * 13900000001 and picks a tab before reading anything.
 */
package com.syvatix.aphone.baseapp.activity.custom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.syvatix.aphone.baseapp.AppTest;
import com.syvatix.aphone.baseapp.R;
import com.syvatix.aphone.baseapp.customview.PullDownView;

public class OrderSellerTest extends AppTest {

	private OrderSeller open(int tab) throws Exception {
		signIn("13900000001");
		OrderSeller screen = Robolectric.buildActivity(OrderSeller.class).setup().get();
		settle();
		// The tab is clicked after setup, so the list reflects that tab's load, not the one the
		// screen starts with.
		screen.findViewById(tab).performClick();
		settle();
		return screen;
	}

	private static ListView list(OrderSeller screen) {
		return ((PullDownView) screen.findViewById(R.id.cosf_pulldownview)).getListView();
	}

	/** The text of one view in each row shown. */
	private static List<String> column(OrderSeller screen, int id) {
		ListView list = list(screen);
		// The adapter is wrapped because the list has header or footer views; the wrapped one
		// counts orders only.
		Adapter rows = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
		List<String> texts = new ArrayList<String>();
		for (int i = 0; i < rows.getCount(); i++)
			texts.add(((TextView) rows.getView(i, null, list).findViewById(id)).getText().toString());
		return texts;
	}

	private static boolean footerShown(ListView list) {
		// The last position of the wrapping adapter is the footer; its first child is visible only
		// while more pages can be loaded.
		return ((ViewGroup) list.getAdapter().getView(list.getCount() - 1, null, list)).getChildAt(0).getVisibility() == View.VISIBLE;
	}

	@Test
	public void listsTheSellersOrdersByTab() throws Exception {
		OrderSeller screen = open(R.id.cos_rb_recommand);
		assertEquals(Arrays.asList("太阳花", "糖果屋"), column(screen, R.id.col_item_txtsubject));
		// The review tab holds two orders, both under review.
		assertEquals(Arrays.asList("待审订单", "待审订单"), column(screen, R.id.col_item_txtright));
		screen.findViewById(R.id.cos_rb_weaving).performClick();
		settle();
		List<String> states = column(screen, R.id.col_item_txtright);
		// The weaving tab holds eight orders spread over the five in-progress states, so some
		// states repeat.
		assertEquals(8, states.size());
		assertEquals(new HashSet<String>(Arrays.asList("待选择模版", "待付款", "付款处理中", "努力生产中...", "待确认收货")),
				new HashSet<String>(states));
	}

	@Test
	public void pagesToTheEndWithNoRowSkippedOrRepeated() throws Exception {
		OrderSeller screen = open(R.id.cos_rb_all);
		ListView list = list(screen);
		// Each pass checks the count and then scrolls, so the last scroll comes after 25 and must
		// add nothing.
		for (int shown : new int[] { 10, 20, 25 }) {
			assertEquals(shown, column(screen, R.id.col_item_txtsubject).size());
			list.setSelection(list.getCount() - 1);
			settle();
		}
		List<String> subjects = column(screen, R.id.col_item_txtsubject);
		// A set of 25 against a list of 25 proves that no subject was repeated across pages.
		assertEquals(25, new HashSet<String>(subjects).size());
		assertEquals(25, subjects.size());
		// At the end the footer hides, so no further load is offered.
		assertTrue(!footerShown(list));
	}

	/**
	 * Opens the search dialog, types the mobile and confirms; the list reloads with that filter.
	 */
	private void search(OrderSeller screen, String mobile) {
		screen.findViewById(R.id.cos_btnsearch).performClick();
		Dialog box = ShadowDialog.getLatestDialog();
		((EditText) box.findViewById(R.id.pop_cosq_edtbuyermobile)).setText(mobile);
		box.findViewById(R.id.pop_cosq_btnconfirm).performClick();
		settle();
	}

	@Test
	public void aMobileSearchNarrowsToThatBuyer() throws Exception {
		OrderSeller screen = open(R.id.cos_rb_all);
		search(screen, "13800000002");
		// Buyer 13800000002 has exactly these two orders.
		assertEquals(Arrays.asList("小女孩和猫", "小熊过河"), column(screen, R.id.col_item_txtsubject));
		assertEquals(Arrays.asList("李小红", "李小红"), column(screen, R.id.col_item_txtrealname));
		search(screen, "");
		// An empty mobile clears the filter: the list is back to its first page of ten, with the
		// footer offering more.
		assertEquals(10, column(screen, R.id.col_item_txtsubject).size());
		assertTrue(footerShown(list(screen)));
	}

	@Test
	public void aCancelledSearchKeepsTheFilterWhilePaging() throws Exception {
		OrderSeller screen = open(R.id.cos_rb_all);
		search(screen, "13800000001");
		screen.findViewById(R.id.cos_btnsearch).performClick();
		// Cancelling the dialog must leave the earlier filter in place.
		ShadowDialog.getLatestDialog().findViewById(R.id.pop_cosq_btncancel).performClick();
		ListView list = list(screen);
		for (int i = 0; i < 2; i++) {
			list.setSelection(list.getCount() - 1);
			settle();
		}
		List<String> names = column(screen, R.id.col_item_txtrealname);
		// Two scrolls load every order of buyer 13800000001: 19 rows, all with that one name.
		assertEquals(19, names.size());
		assertEquals(new HashSet<String>(Arrays.asList("王小明")), new HashSet<String>(names));
	}

	@Test
	public void aRowOpensTheDetailsWithTheBuyer() throws Exception {
		OrderSeller screen = open(R.id.cos_rb_recommand);
		ListView list = list(screen);
		// Row 1 is the second order of the review tab, 30051.
		list.performItemClick(list.getAdapter().getView(1, null, list), 1, 0);
		Intent next = shadowOf(screen).getNextStartedActivity();
		assertEquals("30051", next.getStringExtra("customOrderId"));
		// Held loads keep the avatar's address readable from its view.
		ImageLoader.getInstance().pause();
		try {
			// The details screen is built from the very intent the list started, so the buyer
			// extras it shows came from the row.
			OrderSellerDetails details = Robolectric.buildActivity(OrderSellerDetails.class, next).setup().get();
			settle();
			assertEquals("王小明", ((TextView) details.findViewById(R.id.cosd_txttradername)).getText().toString());
			assertEquals("13800000001", ((TextView) details.findViewById(R.id.cosd_txttradermobile)).getText().toString());
			assertEquals("糖果屋", ((TextView) details.findViewById(R.id.cosd_txtsubject)).getText().toString());
			String avatar = ImageLoader.getInstance().getLoadingUriForView((ImageView) details.findViewById(R.id.cosd_imgavatar));
			// The loader keys a view's load by the address plus an underscore and the target size,
			// hence the prefix check.
			assertTrue(avatar, avatar.startsWith(backend.baseUrl() + "/images/u1001.png_"));
		} finally {
			// The loader is shared across tests, so loading has to resume even when an assertion
			// fails.
			ImageLoader.getInstance().resume();
		}
	}
}
