package com.syvatix.aphone.baseapp.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import com.syvatix.aphone.baseapp.AppTest;
import com.syvatix.aphone.baseapp.common.entity.JsonBag;
import com.syvatix.aphone.baseapp.common.entity.MessageBag;
import com.syvatix.aphone.baseapp.dao.BaseAPI;
import com.syvatix.aphone.baseapp.dao.common.Base;

public class JsonParserTest extends AppTest {

	@Test
	public void failureStatusCarriesTheMessageIntoTheBag() throws Exception {
		JsonBag json = JsonParser.parseJson("{\"status\":0,\"message\":\"余额不足\"}");
		MessageBag<Object> bag = new MessageBag<Object>();
		bag.isOk = true;
		new BaseAPI().bagMap(bag, json);
		assertFalse(bag.isOk);
		assertEquals("余额不足", bag.message);
	}

	@Test
	public void dataObjectOrWholeEnvelope() throws Exception {
		String reply = "{\"status\":1,\"message\":\"\",\"data\":{\"tips\":\"x\"}}";
		assertEquals("x", JsonParser.parseJson(reply).dataJson.getString("tips"));
		JsonBag whole = JsonParser.parseWholeJson("{\"status\":1,\"message\":\"\",\"data\":[1,2]}");
		assertTrue(whole.isOk);
		assertEquals(2, whole.dataJson.getJSONArray("data").length());
	}

	@Test
	public void successWithoutDataFailsTheReadInTheDao() {
		backend.route("/v2_0/custom/get/tips", req -> null);
		MessageBag<?> bag = new Base().getTips(3);
		assertFalse(bag.isOk);
		assertEquals("获取提示失败", bag.message);
	}
}
