package com.syvatix.aphone.baseapp.activity.custom;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import com.syvatix.aphone.baseapp.AppTest;
import com.syvatix.aphone.baseapp.common.entity.MessageBag;
import com.syvatix.aphone.baseapp.dao.custom.Order;

/** The server moves a buyer's order only from the statuses that OrderOpreate offers the action in. */
public class OrderMovesTest extends AppTest {

	private String result(MessageBag<?> bag, String id) {
		return (bag.isOk ? "ok " : bag.message + " ") + backend.find("orders", "id", id).getIntValue("status");
	}

	@Test
	public void actionsMoveOnlyFromTheirStatuses() throws Exception {
		signIn("13800000001");
		Order order = Order.getInstance();
		assertEquals("ok 11", result(order.revoke("30051"), "30051"));
		assertEquals("当前订单不能撤销 3", result(order.revoke("30040"), "30040"));
		assertEquals("ok 12", result(order.cancel("30040"), "30040"));
		assertEquals("当前订单不能取消 4", result(order.cancel("30038"), "30038"));
		assertEquals("ok 7", result(order.receipt("30034"), "30034"));
		assertEquals("当前订单不能确认收货 7", result(order.receipt("30001"), "30001"));
		assertEquals("作品不能展览 7", result(order.addShow("30001"), "30001"));
		assertEquals("作品没有在展览 6", result(order.cancelShow("30035"), "30035"));
		assertEquals("该作品不能在集市出售 7", result(order.sale("30033"), "30033"));
		assertEquals("作品已在集市出售 7", result(order.sale("30001"), "30001"));
		assertEquals("作品没有在集市出售 7", result(order.stopSale("30007"), "30007"));
		assertEquals("这不是您的订单 3", result(order.cancel("30042"), "30042"));
	}
}
