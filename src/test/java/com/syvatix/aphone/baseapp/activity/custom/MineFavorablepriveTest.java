/*
 * Checks the user's coupon list: an expired coupon row shows its state and price, and paging
 * reaches the end of the list. The test adds 21 coupons for user 1001 before signing in, and
 * reuses CompetitionPaintActivityTest.rows so that footers are not counted.
 */
package com.syvatix.aphone.baseapp.activity.custom;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;

import org.junit.Test;
import org.robolectric.Robolectric;

import com.syvatix.aphone.baseapp.AppTest;
import com.syvatix.aphone.baseapp.R;
import com.syvatix.aphone.baseapp.customview.PullDownView;

public class MineFavorablepriveTest extends AppTest {

	@Test
	public void pagesTheUsersCouponsToTheEnd() throws Exception {
		// Adds ids 710 to 730, each with amount 5 and an overdue time far in the future.
		for (int i = 0; i < 21; i++)
			backend.list("coupons").add(JSONObject.parseObject("{\"id\":\"" + (710 + i) + "\",\"userId\":1001,\"amount\":5,"
					+ "\"overdueTime\":\"2099-12-31\",\"validity\":1,\"realName\":\"平台礼券\",\"upyunPhotoUrl\":\"/images/coupon.png\"}"));
		signIn("13800000001");
		MineFavorableprive screen = Robolectric.buildActivity(MineFavorableprive.class).setup().get();
		settle();
		ListView list = ((PullDownView) screen.findViewById(R.id.listview)).getListView();
		// Builds row 2 directly through the adapter with no recycled view, so its texts can be
		// read without scrolling.
		View expired = list.getAdapter().getView(2, null, list);
		assertEquals("已失效", ((TextView) expired.findViewById(R.id.txt_yhj)).getText().toString());
		assertEquals("￥15", ((TextView) expired.findViewById(R.id.txt_price)).getText().toString());
		assertEquals(10, CompetitionPaintActivityTest.rows(list));
		int[] expected = { 20, 25, 25 };
		for (int count : expected) {
			list.setSelection(list.getCount() - 1);
			settle();
			assertEquals(count, CompetitionPaintActivityTest.rows(list));
		}
	}
}
