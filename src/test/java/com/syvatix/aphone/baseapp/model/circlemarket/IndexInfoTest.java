package com.syvatix.aphone.baseapp.model.circlemarket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.json.JSONObject;
import org.junit.Test;

import com.syvatix.aphone.baseapp.AppTest;
import com.syvatix.aphone.baseapp.R;

public class IndexInfoTest extends AppTest {

	@Test
	public void sectionsBecomeRowsOfTwoWithTheHeaderOnTheFirst() throws Exception {
		String shop = "{\"sellerId\":2001,\"product\":{\"productId\":7,\"groupsPrice\":12.5}}";
		IndexInfo info = new IndexInfo().valueOf(new JSONObject("{\"advert\":[],\"statList\":["
				+ "{\"type\":\"recommendSeller\",\"name\":\"推荐商家\",\"shopList\":[" + shop + "," + shop + "," + shop + "]},"
				+ "{\"type\":\"newest\",\"shopList\":[]},"
				+ "{\"type\":\"module\",\"id\":\"m1\",\"shopList\":[{\"product\":{}}]}]}"), 480);
		assertEquals(3, info.statList.size());
		IndexInfo.StatInfo first = info.statList.get(0), second = info.statList.get(1), module = info.statList.get(2);
		assertEquals("推荐商家", first.name);
		assertEquals(R.drawable.index_stat_seller, first.iconType);
		assertEquals(7, first.right.product.productId);
		assertEquals("", second.type);
		assertTrue(second.isRecommend());
		assertNull(second.right);
		assertEquals("m1", module.id);
		assertFalse(module.isRecommend());
		assertEquals(-1, module.left.sellerId);
		assertEquals("", info.lottery.id);
	}
}
