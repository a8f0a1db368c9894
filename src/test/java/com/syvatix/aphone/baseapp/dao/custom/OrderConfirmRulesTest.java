/*
 * Checks two order-confirm rules against the shared test backend: the amount a custom order costs
 * for a given quantity and an optional coupon, and that a balance too small to pay is refused and
 * leaves both the order and the balance as they were.
 */
package com.syvatix.aphone.baseapp.dao.custom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.junit.Test;

import com.syvatix.aphone.baseapp.AppTest;
import com.syvatix.aphone.baseapp.common.entity.MessageBag;

/** The amount and balance rules that confirming and paying rest on. */
public class OrderConfirmRulesTest extends AppTest {

	private final OrderConfirm dao = OrderConfirm.getInstance();

	@Test
	public void theAmountIsUnitPriceTimesQuantityLessTheCouponPlusFreightForDelivery() throws Exception {
		signIn("13800000001");
		// Order 30047 gets delivery mode 1 before any amount is asked for, so every amount below
		// is worked out in that mode.
		backend.find("orders", "id", "30047").put("deliveryMode", 1);
		assertEquals(162, dao.calculateAmount("30047", 4, null).item, 0.001);
		// Coupon 702 takes 10 off, since 162 without it becomes 152 with it. Coupon 703 is refused
		// with a message instead of being applied.
		assertEquals(152, dao.calculateAmount("30047", 4, "702").item, 0.001);
		MessageBag<Double> expired = dao.calculateAmount("30047", 4, "703");
		assertFalse(expired.isOk);
		assertEquals("礼券不可用", expired.message);
	}

	@Test
	public void aShortBalanceIsRefusedAndNothingChanges() throws Exception {
		signIn("13800000002");
		MessageBag<Object> paid = dao.balancePay("30042");
		assertFalse(paid.isOk);
		assertEquals("余额不足", paid.message);
		assertEquals(3, backend.find("orders", "id", "30042").getIntValue("status"));
		assertEquals(5, backend.find("users", "id", 1002).getDoubleValue("balance"), 0.001);
	}
}
