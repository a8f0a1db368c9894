/*
 * Checks OrderSellerOpreate on its own: for each status it fills the status text and decides
 * whether the left close button appears. A close request is reported through
 * IOrderSellerProcess.close with the row position. The detail flag passed to the constructor
 * switches between list-row and details behaviour.
 */
package com.syvatix.aphone.baseapp.activity.custom;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import com.syvatix.aphone.baseapp.AppTest;

public class OrderSellerOpreateTest extends AppTest {

	private final TextView[] views = new TextView[4];
	/**
	 * Stays -1 until close is called, so any other value proves the click reached the callback.
	 */
	private int closed = -1;

	/**
	 * New views are made each time, so visibility or text from an earlier case cannot carry over.
	 */
	private void show(int status, boolean detail) {
		for (int i = 0; i < views.length; i++)
			views[i] = new TextView(RuntimeEnvironment.getApplication());
		OrderSellerOpreate oso = new OrderSellerOpreate(new IOrderSellerProcess() {
			public void close(int position) {
				closed = position;
			}
		}, detail);
		oso.setView(views[0], views[1], views[2], views[3]);
		oso.setListener(status, 7);
	}

	@Test
	public void eachStatusShowsItsTextAndOnlyAReviewedOrderInDetailsCloses() {
		// Pairs of a status number and the text it must show, read two at a time below.
		String[] texts = { "0", "待用户提交", "1", "设计大师努力设计中...", "2", "待选择模版", "3", "待付款", "4", "努力生产中...",
				"5", "努力生产中...", "6", "待确认收货", "7", "已成功订单", "9", "待审订单", "10", "已关闭订单", "11", "已取消订单",
				"12", "已取消订单", "99", "付款处理中" };
		for (int i = 0; i < texts.length; i += 2) {
			show(Integer.parseInt(texts[i]), false);
			assertEquals(texts[i + 1], views[3].getText().toString());
			assertEquals(View.VISIBLE, views[3].getVisibility());
			// Outside details the close button is hidden for every status.
			assertEquals(View.GONE, views[0].getVisibility());
		}
		show(8, true);
		// In details, status 8 shows no status text and no close button.
		assertEquals(View.GONE, views[3].getVisibility());
		assertEquals(View.GONE, views[0].getVisibility());
		show(9, true);
		assertEquals("关闭", views[0].getText().toString());
		views[0].performClick();
		// The 7 handed to setListener comes back as the position of the close call.
		assertEquals(7, closed);
	}
}
