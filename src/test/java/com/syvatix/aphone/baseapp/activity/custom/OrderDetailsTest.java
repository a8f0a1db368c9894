/*
 * Checks OrderDetails for order 30001: its seller, items, totals, timeline and first page of
 * comments, and that the logistics and share buttons open their targets. A second test gives one
 * comment an unknown writer and builds that comment's row over a recycled row, to check that
 * nothing from the earlier row remains. Each test sets the screen field before the text helper
 * reads from it.
 */
package com.syvatix.aphone.baseapp.activity.custom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.Adapter;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import com.syvatix.aphone.baseapp.AppTest;
import com.syvatix.aphone.baseapp.R;
import com.syvatix.aphone.baseapp.activity.common.LogisticsQuery;
import com.syvatix.aphone.baseapp.customview.PullDownView;

public class OrderDetailsTest extends AppTest {

	/**
	 * Shared with text, and null until a test builds the activity.
	 */
	private OrderDetails screen;

	private String text(int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	@Test
	public void showsTheOrderAndOpensLogisticsAndShare() throws Exception {
		signIn("13800000001");
		screen = Robolectric.buildActivity(OrderDetails.class, new Intent().putExtra("customOrderId", "30001")).setup().get();
		settle();
		assertEquals("童心画室", text(R.id.cod_txttradername));
		assertEquals("我的小猫", text(R.id.cod_txtsubject));
		// For this order the effect box is shown, and the object box is invisible rather than
		// gone.
		assertEquals(View.VISIBLE, screen.findViewById(R.id.cod_boxeffect).getVisibility());
		assertEquals(View.INVISIBLE, screen.findViewById(R.id.cod_boxobject).getVisibility());
		ListView items = (ListView) screen.findViewById(R.id.cod_orderlist);
		assertEquals(2, items.getAdapter().getCount());
		assertEquals("X4", ((TextView) items.getAdapter().getView(0, null, items).findViewById(R.id.cod_item_txtquantity)).getText().toString());
		assertEquals("10", text(R.id.cod_txttotalquantity));
		// The total amount is formatted with two decimals.
		assertEquals("390.00", text(R.id.cod_txttotalamount));
		assertEquals("CO30001", text(R.id.cod_txtorderno));
		assertEquals("王小明", text(R.id.cod_txtconsignee));
		assertEquals(2, ((ListView) screen.findViewById(R.id.cod_timelist)).getAdapter().getCount());
		assertEquals("（7条）", text(R.id.txt_comments));
		ListView comments = ((PullDownView) screen.findViewById(R.id.cod_ordercommentlist)).getListView();
		// The comment list wraps its adapter to add headers and footers. The wrapped adapter holds
		// the first 5 of the 7 comments, and the more box stays visible while comments remain.
		assertEquals(5, ((HeaderViewListAdapter) comments.getAdapter()).getWrappedAdapter().getCount());
		assertEquals(View.VISIBLE, screen.findViewById(R.id.box_morecomment).getVisibility());

		screen.findViewById(R.id.cod_boxlogisticsdetails).performClick();
		Intent logistics = shadowOf(screen).getNextStartedActivity();
		assertEquals(LogisticsQuery.class.getName(), logistics.getComponent().getClassName());
		// The logistics screen receives the product order id as a long extra.
		assertEquals(60001L, logistics.getLongExtra("productOrderId", 0));

		screen.findViewById(R.id.cod_btnshare).performClick();
		settle();
		assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.wxhy));
	}

	@Test
	public void aDeletedWritersRowKeepsNothingOfTheRowItReuses() throws Exception {
		// Gives comment 70007 creator 9999, which the screen must show as a deleted user.
		backend.find("comments", "id", "70007").put("creatorId", 9999);
		signIn("13800000001");
		screen = Robolectric.buildActivity(OrderDetails.class, new Intent().putExtra("customOrderId", "30001")).setup().get();
		settle();
		ListView comments = ((PullDownView) screen.findViewById(R.id.cod_ordercommentlist)).getListView();
		Adapter rows = ((HeaderViewListAdapter) comments.getAdapter()).getWrappedAdapter();
		// Row 0 is built on the view made for row 1, so any name, time or click listener left over
		// from row 1 would still show; all of them must be cleared.
		View row = rows.getView(0, rows.getView(1, null, comments), comments);
		assertEquals("该用户已被删除", ((TextView) row.findViewById(R.id.txt_content)).getText().toString());
		assertEquals("", ((TextView) row.findViewById(R.id.txt_dynamicname)).getText().toString()
				+ ((TextView) row.findViewById(R.id.txt_dynamictime)).getText());
		assertFalse(row.findViewById(R.id.box_comment).hasOnClickListeners());
	}
}
