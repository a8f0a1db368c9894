/*
 * Drives the buyer's order list screen against the test backend. Each test opens the list for one
 * order kind, reads and clicks rows through the adapter, and answers the confirm dialogs. It then
 * checks both the rows shown and the order records the backend holds. open() must run first in
 * every test, because it sets controller and list, which every other helper reads; each later
 * open() replaces both. Every action is followed by settle() before anything is read.
 */
package com.syvatix.aphone.baseapp.activity.custom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import com.syvatix.aphone.baseapp.AppTest;
import com.syvatix.aphone.baseapp.R;
import com.syvatix.aphone.baseapp.customview.PullDownView;

public class OrderListTest extends AppTest {

	/**
	 * Replaced on each open(); the exhibit test pauses and resumes it to make the screen load its
	 * list again.
	 */
	private ActivityController<OrderList> controller;
	private ListView list;

	@Before
	public void signInAsBuyer() throws Exception {
		// Every test here acts as the buyer with mobile 13800000001.
		signIn("13800000001");
	}

	private void open(int kind) {
		// The orderKind extra picks which orders the list loads. Kind 0 pages through 26 orders,
		// while kinds 1, 2 and 5 each start with the order one test acts on.
		controller = Robolectric.buildActivity(OrderList.class, new Intent().putExtra("orderKind", kind)).setup();
		settle();
		list = ((PullDownView) controller.get().findViewById(R.id.col_pdvorder)).getListView();
	}

	private BaseAdapter rows() {
		ListAdapter adapter = list.getAdapter();
		// Once the list has header or footer views, its adapter is a HeaderViewListAdapter. The
		// wrapped BaseAdapter is taken so that counts and positions cover order rows only,
		// starting at 0.
		return (BaseAdapter) (adapter instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) adapter).getWrappedAdapter() : adapter);
	}

	private String text(int position, int id) {
		// Builds a fresh row with no view to reuse, so it reads what getView produces for the
		// current data, not what happens to be on screen.
		return ((TextView) rows().getView(position, null, list).findViewById(id)).getText().toString();
	}

	private void click(int position, int id) {
		// Clicking a detached row works because the row's button listeners are attached when
		// getView builds it.
		rows().getView(position, null, list).findViewById(id).performClick();
		settle();
	}

	private void more() {
		// Selecting the last position, past the last order, is what the paging assertions rely on
		// to load the next page.
		list.setSelection(list.getCount() - 1);
		settle();
	}

	/**
	 * A dialog must already be showing; the given button of the most recent one is pressed,
	 * whichever action opened it.
	 */
	private void answer(int button) {
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
		settle();
	}

	private int status(String id) {
		// Reads the stored status straight from the backend record, not from the screen.
		return backend.find("orders", "id", id).getIntValue("status");
	}

	@Test
	public void pagesToItsEnd() {
		open(0);
		// Pages hold ten orders: 10 at first, then 20 after one scroll.
		assertEquals(10, rows().getCount());
		more();
		assertEquals(20, rows().getCount());
		// The third page has only six orders, so 26 is reached here and the next scroll finds
		// nothing more.
		more();
		more();
		assertEquals(26, rows().getCount());
		assertEquals("斑马", text(0, R.id.col_item_txtsubject));
		assertEquals("我的妈妈", text(18, R.id.col_item_txtsubject));
		assertEquals("我的小猫", text(25, R.id.col_item_txtsubject));
		more();
		// A scroll past the end must neither add rows nor repeat the last page.
		assertEquals(26, rows().getCount());
		// a scrolled list reuses the row of an order to pay (amount shown) for a design (none)
		View reused = rows().getView(4, rows().getView(10, null, list), list);
		// The reused view had its amount box shown, so getView has to hide it for a row with no
		// amount rather than keep the old visibility.
		assertEquals(View.GONE, reused.findViewById(R.id.col_item_boxamount).getVisibility());
	}

	@Test
	public void aRowOpensTheScreenItsStatusNames() {
		open(0);
		// Row 17 sits on the second page, so one scroll is needed first.
		more();
		// rows 0 draft, 1 review, 3 submitted, 4 designed, 7 revoked, 10 to pay, 12 paying, 17 received
		Class<?>[] screens = { IWantWeaving.class, null, IWantWeaving.class, OrderConfirm.class, null, OrderDetails.class,
				OrderDetails.class, OrderDetails.class };
		int[] rows = { 0, 1, 3, 4, 7, 10, 12, 17 };
		for (int i = 0; i < rows.length; i++) {
			// getNextStartedActivity removes the intent it returns, so each pass sees only what
			// its own click started; null means the click opened nothing.
			rows().getView(rows[i], null, list).performClick();
			Intent next = shadowOf(controller.get()).getNextStartedActivity();
			if (screens[i] == null) {
				assertNull(next);
				continue;
			}
			assertEquals(screens[i].getName(), next.getComponent().getClassName());
			// Only the submitted order at index 2 must carry showButton set to false. The default
			// of true makes a missing extra fail as well.
			assertFalse(screens[i] == IWantWeaving.class && i == 2 && next.getBooleanExtra("showButton", true));
		}
	}

	@Test
	public void revokeCancelAndReceiptMoveTheOrderAndTheListReloads() {
		open(1);
		click(0, R.id.col_item_btnleft);
		answer(AlertDialog.BUTTON_POSITIVE);
		// Revoking the first kind-1 order moves it to status 11, after which the reloaded list is
		// empty.
		assertEquals(11, status("30054"));
		assertEquals(0, rows().getCount());

		open(2);
		// In kind 2 the left button cancels; after confirming, the order goes to 12 and two orders
		// remain.
		assertEquals("取消定制", text(0, R.id.col_item_btnleft));
		click(0, R.id.col_item_btnleft);
		answer(AlertDialog.BUTTON_POSITIVE);
		assertEquals(12, status("30048"));
		assertEquals(2, rows().getCount());

		open(5);
		click(0, R.id.col_item_btnright);
		answer(AlertDialog.BUTTON_POSITIVE);
		assertEquals(7, status("30035"));
		// Receipt raises a second dialog, which is answered with its neutral button before the
		// list is counted; the status is already 7 by then.
		answer(AlertDialog.BUTTON_NEUTRAL);
		assertEquals(1, rows().getCount());
	}

	@Test
	public void exhibitAndSaleFlipAndSurviveAReload() {
		open(5);
		assertEquals("去展览", text(0, R.id.col_item_btnleft));
		click(0, R.id.col_item_btnleft);
		assertEquals("取消展览", text(0, R.id.col_item_btnleft));
		// The label must survive the reload, so it has to come from the stored showStatus, not
		// from state kept in the row.
		controller.pause().resume();
		settle();
		assertEquals("取消展览", text(0, R.id.col_item_btnleft));
		click(0, R.id.col_item_btnleft);
		// The second click turns the exhibit off again, leaving showStatus at 1.
		assertEquals(1, backend.find("orders", "id", "30035").getIntValue("showStatus"));

		open(0);
		more();
		// Row 18 lies on the second page, which the scroll above loaded.
		assertEquals("集市出售", text(18, R.id.col_item_btnright));
		click(18, R.id.col_item_btnright);
		answer(AlertDialog.BUTTON_POSITIVE);
		assertEquals(1, backend.find("marketItems", "customOrderId", "30008").getIntValue("status"));
		controller.pause().resume();
		settle();
		// After the resume the list starts over from its first page, so row 18 needs another
		// scroll.
		more();
		assertEquals("集市停售", text(18, R.id.col_item_btnright));
		// Stopping the sale asks nothing: no dialog is answered, and the market item goes back to
		// 0.
		click(18, R.id.col_item_btnright);
		assertEquals("集市出售", text(18, R.id.col_item_btnright));
		assertEquals(0, backend.find("marketItems", "customOrderId", "30008").getIntValue("status"));
	}

	@Test
	public void anActionTheStatusNoLongerAllowsIsRefused() {
		open(1);
		// The record changes only after the list has loaded, so the row still offers revoke and
		// the refusal has to come from the request itself.
		backend.find("orders", "id", "30054").put("status", 4);
		click(0, R.id.col_item_btnleft);
		answer(AlertDialog.BUTTON_POSITIVE);
		assertEquals("当前订单不能撤销", latestTip());
		assertEquals(4, status("30054"));
	}
}
