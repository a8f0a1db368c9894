/*
 * Feeds the model parsers JSON that lacks their array fields. Each list must come back empty, not
 * null, and the fields that are present must still parse.
 */
package com.syvatix.aphone.baseapp.model.custom;

import static org.junit.Assert.assertEquals;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The answers' parsers read a missing array as an empty list and keep the rest of the answer. */
@RunWith(RobolectricTestRunner.class)
public class MissingArraysRulesTest {

	@Test
	public void aMissingArrayGivesAnEmptyList() throws Exception {
		OrderInfo order = new OrderInfo().valueOfParam(new JSONObject("{\"subject\":\"小猫\"}"));
		assertEquals("小猫", order.subject);
		assertEquals(0, order.timeList.size());
		assertEquals(0, order.orderDetailList.size());

		MyImageStory story = new MyImageStory().valueOf(new JSONObject("{\"id\":\"30002\",\"story\":\"故事\"}"));
		assertEquals("故事", story.story);
		assertEquals(0, story.getImgCount());

		// This parser takes a second argument, 480. The test only needs the picture list to be
		// empty with that value.
		assertEquals(0, new MarketMineDetailinfo().valueOfParam(new JSONObject("{\"subject\":\"小猫\"}"), 480).pictureList.size());

		assertEquals(0, new MyMarket().valueOfParam(new JSONObject("{\"totalWorkCount\":0}")).marketOrderList.size());
		// The nested order entry has no picture array of its own, so the parsing of absent arrays
		// must also work one level down, not only at the top of the answer.
		MyMarket market = new MyMarket().valueOfParam(new JSONObject("{\"marketOrderList\":[{\"marketId\":\"50001\"}]}"));
		assertEquals("50001", market.marketOrderList.get(0).marketId);
		assertEquals(0, market.marketOrderList.get(0).pritureList.size());
	}
}
