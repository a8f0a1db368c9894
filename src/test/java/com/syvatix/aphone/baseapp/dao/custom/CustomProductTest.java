package com.syvatix.aphone.baseapp.dao.custom;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

import com.syvatix.aphone.baseapp.AppTest;
import com.syvatix.aphone.baseapp.model.custom.CustomProductInfo;

/** The paging rule that the market lists' load-more rests on. */
public class CustomProductTest extends AppTest {

	@Test
	public void pageTwoOfTenFollowsPageZeroOfTwenty() {
		CustomProduct dao = CustomProduct.getInstance();
		List<String> all = ids(dao.getProductList(0, 0, 100).list);
		assertEquals(29, all.size());
		assertEquals("50030", all.get(0));
		List<String> paged = ids(dao.getProductList(0, 0, 20).list);
		paged.addAll(ids(dao.getProductList(0, 2, 10).list));
		assertEquals(all, paged);
		assertEquals(0, dao.getProductList(0, 3, 10).list.size());
	}

	@SuppressWarnings("rawtypes")
	private static List<String> ids(List list) {
		List<String> ids = new ArrayList<String>();
		for (Object each : list)
			ids.add(((CustomProductInfo) each).marketId);
		return ids;
	}
}
