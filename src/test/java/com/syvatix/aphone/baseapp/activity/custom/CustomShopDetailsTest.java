/*
 * Checks the detail screen of shop 2003: its header texts, three sorted tabs that each list only
 * that shop's listed works, and a dynamic tab. Each tab's expected order comes from
 * CustomProduct.getProductList with the same sort and a 100-row page. The tab's first ten titles
 * and its full list after paging are both compared with that single ordered list. Tab pages are
 * fragments, found through the view pager's tag.
 */
package com.syvatix.aphone.baseapp.activity.custom;

import static com.syvatix.aphone.baseapp.ui.custom.ChildrenMarketFragmentTest.titles;
import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import com.alibaba.fastjson.JSONObject;
import com.syvatix.aphone.baseapp.AppTest;
import com.syvatix.aphone.baseapp.R;
import com.syvatix.aphone.baseapp.dao.custom.CustomProduct;
import com.syvatix.aphone.baseapp.model.custom.CustomProductInfo;

public class CustomShopDetailsTest extends AppTest {

	@Test
	public void shopShowsItsTopInfoAndOnlyItsWorksPerTab() throws Exception {
		signIn("13800000001");
		Intent intent = new Intent().putExtra("peopleId", 2003L);
		CustomShopDetails shop = Robolectric.buildActivity(CustomShopDetails.class, intent).setup().get();
		settle();
		assertEquals("小画家艺术中心", ((TextView) shop.findViewById(R.id.csd_txttitle)).getText());
		assertEquals("上海徐汇区少儿艺术中心，擅长家居文创定制", ((TextView) shop.findViewById(R.id.csd_txtcerttype)).getText());

		// Builds the expected set from the subjects of the orders behind the market items of organ
		// user 2003 that have status 1; every tab must show exactly these.
		HashSet<String> own = new HashSet<String>();
		for (Object each : backend.list("marketItems")) {
			JSONObject item = (JSONObject) each;
			if (item.getIntValue("organUserId") == 2003 && item.getIntValue("status") == 1)
				own.add(backend.find("orders", "id", item.getString("customOrderId")).getString("subject"));
		}
		assertEquals(11, own.size());
		int[] tabs = { R.id.csd_rb_new, R.id.csd_rb_hot, R.id.csd_rb_pop };
		// Sort values 1 to 3 map to the new, hot and popular tabs, and to pager page sort - 1.
		for (int sort = 1; sort <= 3; sort++) {
			shop.findViewById(tabs[sort - 1]).performClick();
			settle();
			ListView list = (ListView) page(shop, sort - 1).getView().findViewById(R.id.cspf_listview);
			List<String> all = new ArrayList<String>();
			for (Object work : CustomProduct.getInstance().getProductList(sort, 2003, 0, 100).list)
				all.add(((CustomProductInfo) work).customTopic);
			assertEquals(own, new HashSet<String>(all));
			// Only the first ten titles show before scrolling; after one scroll to the end, the
			// list must match the full reference order.
			assertEquals(all.subList(0, 10), titles(list));
			list.setSelection(list.getCount() - 1);
			settle();
			assertEquals(all, titles(list));
		}

		shop.findViewById(R.id.csd_tabdynamic).performClick();
		settle();
		assertEquals("小画家，大梦想", ((TextView) page(shop, 3).getView().findViewById(R.id.itf_txt)).getText());
	}

	@Test
	public void aRecreatedShopKeepsTheTabsOrder() throws Exception {
		ActivityController<CustomShopDetails> shop = Robolectric.buildActivity(CustomShopDetails.class,
				new Intent().putExtra("peopleId", 2003L)).setup();
		shop.get().findViewById(R.id.csd_rb_pop).performClick();
		settle();
		// recreate rebuilds the activity and its fragments, and the popular page must still be at
		// index 2 and show the first ten works of sort 3.
		shop.recreate();
		settle();
		List<String> popular = new ArrayList<String>();
		for (Object work : CustomProduct.getInstance().getProductList(3, 2003, 0, 10).list)
			popular.add(((CustomProductInfo) work).customTopic);
		assertEquals(popular, titles((ListView) page(shop.get(), 2).getView().findViewById(R.id.cspf_listview)));
	}

	/**
	 * The tag matches the format that FragmentPagerAdapter gives its pages, "android:switcher:" +
	 * pager id + ":" + position, so a page can be found without holding the adapter.
	 */
	private static android.support.v4.app.Fragment page(CustomShopDetails shop, int index) {
		return shop.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.csd_viewpager + ":" + index);
	}
}
