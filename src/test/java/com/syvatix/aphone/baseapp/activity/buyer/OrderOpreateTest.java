/*
 * Checks which buttons OrderOpreate shows for each order status and which IOrderProcess action
 * each one calls. Plain TextViews stand in for a layout, and a dynamic proxy records the calls. No
 * backend is used, so the class runs without AppTest.
 */
package com.syvatix.aphone.baseapp.activity.buyer;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.List;

import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class OrderOpreateTest {

	private final List<String> calls = new ArrayList<String>();
	/**
	 * The same four views serve every status, so each setListener call must reset the visibility
	 * and text left by the previous one.
	 */
	private final TextView left = view(), remind = view(), right = view(), text = view();

	private static TextView view() {
		return new TextView(RuntimeEnvironment.getApplication());
	}

	/** Shown views as "left|remind|right|text" texts (blank when hidden), after tapping each shown button. */
	private String show(int status) {
		// The proxy records each call as the method name followed by its first argument, e.g.
		// "cancel7".
		OrderOpreate opreate = new OrderOpreate((IOrderProcess) java.lang.reflect.Proxy.newProxyInstance(
				getClass().getClassLoader(), new Class<?>[] { IOrderProcess.class },
				(proxy, method, args) -> calls.add(method.getName() + args[0])));
		opreate.setView(left, remind, right, text);
		// Every button passes 7 on to its action, which shows as the suffix in calls.
		opreate.setListener(status, 7);
		StringBuilder shown = new StringBuilder();
		for (TextView v : new TextView[] { left, remind, right, text }) {
			// Hidden views count as blank, so "申请退款|提醒发货||等待卖家发货|" means the left and remind
			// buttons are shown, the right one is hidden and a status text is shown.
			shown.append(v.getVisibility() == View.VISIBLE ? v.getText() : "").append('|');
			// The status text is never tapped. Buttons are tapped left, remind, right, and that
			// order fixes the sequence asserted at the end.
			if (v != text && v.getVisibility() == View.VISIBLE)
				v.performClick();
		}
		return shown.toString();
	}

	@Test
	public void eachStatusShowsItsButtonsAndCallsItsActions() {
		assertEquals("取消订单||去付款||", show(0));
		assertEquals("申请退款|提醒发货||等待卖家发货|", show(1));
		assertEquals("申请退货||确认收货||", show(2));
		assertEquals("||去评论||", show(3));
		assertEquals("|||已评论|", show(4));
		assertEquals("|||付款处理中|", show(99));
		assertEquals("取消退款|||等待卖家退款|", show(11));
		assertEquals("取消退货|||等待卖家退货|", show(13));
		assertEquals("||||", show(10));
		// Calls follow the statuses in test order: two each for 0, 1 and 2, and one each for 3, 11
		// and 13. Statuses that show only text add none.
		assertEquals("[cancel7, goPay7, applyRefund7, remindDelivery7, applyReturn7, receipt7, goComment7, "
				+ "cancelApplyRefund7, cancelApplyReturn7]", calls.toString());
	}
}
