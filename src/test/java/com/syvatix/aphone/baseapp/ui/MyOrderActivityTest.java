/*
 * Drives the order list screen under Robolectric against the shared backend. A signed-in user's
 * product orders are listed with buttons that match each status. Paying moves an order on and
 * takes the balance, and commenting stores the text. The helpers find rows by order id through the
 * adapter and read state both from the views and from the backend's productOrders table, so each
 * test checks the screen and the stored data together.
 */
package com.syvatix.aphone.baseapp.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import com.syvatix.aphone.baseapp.AppTest;
import com.syvatix.aphone.baseapp.R;
import com.syvatix.aphone.baseapp.common.entity.UserInfo;

public class MyOrderActivityTest extends AppTest {

	private ListView list;

	/**
	 * Each test must call open first, because it fills the list field that row, tap and statusText
	 * all read.
	 */
	private MyOrderActivity open(String mobile) throws Exception {
		signIn(mobile);
		MyOrderActivity screen = Robolectric.buildActivity(MyOrderActivity.class).setup().get();
		settle();
		list = (ListView) screen.findViewById(R.id.my_order_list);
		return screen;
	}

	/**
	 * Rows are found by adapter item id, not position, so the tests do not depend on the list's
	 * order. Passing null as convertView makes getView build a fresh row from the adapter's
	 * current data each time.
	 */
	private View row(long orderId) {
		for (int i = 0; i < list.getAdapter().getCount(); i++)
			if (list.getAdapter().getItemId(i) == orderId)
				return list.getAdapter().getView(i, null, list);
		throw new AssertionError("no row " + orderId);
	}

	private void tap(long orderId, int button) {
		row(orderId).findViewById(button).performClick();
		settle();
	}

	private int status(long orderId) {
		return backend.find("productOrders", "id", orderId).getIntValue("status");
	}

	private String statusText(long orderId) {
		return ((TextView) row(orderId).findViewById(R.id.my_order_item_status)).getText().toString();
	}

	@Test
	public void listsOnlyTheUsersOrdersWithTheButtonsOfTheirStatus() throws Exception {
		open("13800000001");
		assertEquals(8, list.getAdapter().getCount());
		assertEquals("去付款", ((TextView) row(6001).findViewById(R.id.my_order_item_btnright)).getText().toString());
		assertEquals(View.GONE, row(6005).findViewById(R.id.my_order_item_btnright).getVisibility());
		assertEquals("", statusText(6005));
	}

	@Test
	public void payTakesTheBalance() throws Exception {
		open("13800000001");
		tap(6001, R.id.my_order_item_btnright);
		assertEquals(1, status(6001));
		assertEquals(442.0, UserInfo.getBalance(), 0.001);
		assertEquals("待发货", statusText(6001));
	}

	@Test
	public void commentTakesTheTextAndAStaleActionIsRefused() throws Exception {
		MyOrderActivity screen = open("13800000001");
		// The row view is taken before the comment is made and clicked again after it. The second
		// comment therefore comes from an out-of-date row, and it must be refused with the status
		// tip while the screen stays open.
		View staleRow = row(6004);
		row(6004).findViewById(R.id.my_order_item_btnright).performClick();
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		((EditText) shadowOf(dialog).getView()).setText("很喜欢");
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		settle();
		assertEquals("很喜欢", backend.find("productOrders", "id", 6004).getString("comment"));
		assertEquals(4, status(6004));
		staleRow.findViewById(R.id.my_order_item_btnright).performClick();
		AlertDialog again = (AlertDialog) ShadowDialog.getLatestDialog();
		((EditText) shadowOf(again).getView()).setText("再评一次");
		again.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		settle();
		assertEquals("订单状态不允许此操作", latestTip());
		assertTrue(!screen.isFinishing());
	}
}
