/*
 * Checks, without any activity, which buttons and status text OrderOpreate shows for each
 * combination of status, showStatus and saleStatus, and which IOrderProcess call each visible
 * button makes. A recording proxy stands in for the process. Four plain TextViews are bound, then
 * each visible button is clicked in turn and its label and call are folded into one string per
 * case.
 */
package com.syvatix.aphone.baseapp.activity.custom;

import static org.junit.Assert.assertEquals;

import java.lang.reflect.Proxy;

import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The buttons and the action behind each, by status, showStatus and saleStatus. */
@RunWith(RobolectricTestRunner.class)
public class OrderOpreateTest {

	/**
	 * Cleared before each view, so it holds only the calls made by that view's click.
	 */
	private final StringBuilder called = new StringBuilder();
	private final TextView[] views = new TextView[4];

	/** left, change, right, the status text: "label>action" for a button, "-" when hidden. */
	private String buttons(int status, int showStatus, int saleStatus) {
		// The proxy appends the method name and its first argument, so "revoke5" means revoke(5),
		// with 5 being the position given to setListener.
		IOrderProcess process = (IOrderProcess) Proxy.newProxyInstance(getClass().getClassLoader(),
				new Class<?>[] { IOrderProcess.class }, (proxy, method, args) -> {
					called.append(method.getName()).append(args[0]);
					return null;
				});
		for (int i = 0; i < 4; i++)
			views[i] = new TextView(RuntimeEnvironment.getApplication());
		OrderOpreate opreate = new OrderOpreate(process);
		opreate.setView(views[0], views[1], views[2], views[3]);
		opreate.setListener(status, 5, showStatus, saleStatus);
		StringBuilder result = new StringBuilder();
		for (int i = 0; i < 4; i++) {
			called.setLength(0);
			// Index 3 is the status text, which is read but never clicked.
			if (views[i].getVisibility() == View.VISIBLE && i < 3)
				views[i].performClick();
			result.append(i == 0 ? "" : " ").append(views[i].getVisibility() != View.VISIBLE ? "-"
					: views[i].getText() + (i < 3 ? ">" + called : ""));
		}
		return result.toString();
	}

	@Test
	public void eachStatusOffersItsActions() {
		assertEquals("撤销定制>revoke5 - 提交定制>submit5 -", buttons(0, 0, 0));
		assertEquals("撤销定制>revoke5 - - 设计大师努力设计中...", buttons(1, 0, 0));
		assertEquals("取消定制>cancel5 - 选择模版>chioce5 -", buttons(2, 0, 0));
		assertEquals("取消定制>cancel5 修改订单>change5 去付款>goPay5 -", buttons(3, 0, 0));
		assertEquals("- - - 努力生产中...", buttons(4, 0, 0));
		assertEquals("- - - 努力生产中...", buttons(5, 0, 0));
		// With showStatus 0 the exhibit button stays hidden; with 1 it appears as the left button.
		assertEquals("- - 确认收货>receipt5 -", buttons(6, 0, 1));
		assertEquals("去展览>show5 - 确认收货>receipt5 -", buttons(6, 1, 1));
		assertEquals("取消展览>show5 分享故事>story5 集市出售>sale5 -", buttons(7, 2, 1));
		assertEquals("去展览>show5 分享故事>story5 集市停售>stopSale5 -", buttons(7, 1, 2));
		assertEquals("- 分享故事>story5 - -", buttons(7, 0, 0));
		assertEquals("撤销定制>revoke5 - - 待审订单", buttons(9, 0, 0));
		assertEquals("- - - 已关闭订单", buttons(10, 0, 0));
		assertEquals("- - - 已取消订单", buttons(11, 0, 0));
		assertEquals("- - - 已取消订单", buttons(12, 0, 0));
		assertEquals("- - - 付款处理中", buttons(99, 0, 0));
		// Status 8 hides everything, including the status text, which is why the last slot is "-"
		// too.
		assertEquals("- - - -", buttons(8, 0, 0));
	}
}
