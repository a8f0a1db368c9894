/*
 * Checks two exhibition lists against the test backend: the public one pages from 10 to 13 rows
 * and opens a row's show in a dialog, and the buyer's own one pages from 10 to 11. rows() leaves
 * footers out of the list count.
 */
package com.syvatix.aphone.baseapp.activity.custom;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import com.alibaba.fastjson.JSONObject;
import com.syvatix.aphone.baseapp.AppTest;
import com.syvatix.aphone.baseapp.R;
import com.syvatix.aphone.baseapp.customview.PullDownView;

public class ShowListsTest extends AppTest {

	private static int rows(ListView list) {
		return list.getCount() - list.getFooterViewsCount();
	}

	@Test
	public void theExhibitionPagesAndARowOpensItsShow() {
		CustomMoreList screen = Robolectric.buildActivity(CustomMoreList.class).setup().get();
		settle();
		ListView list = ((PullDownView) screen.findViewById(R.id.list_view)).getListView();
		assertEquals(10, rows(list));
		list.setSelection(list.getCount() - 1);
		settle();
		// The second page adds three, for 13 exhibited orders in all.
		assertEquals(13, rows(list));
		shadowOf(list).performItemClick(0);
		settle();
		// Newest first: 30032 is the exhibited order with the highest id.
		TextView topic = (TextView) ShadowDialog.getLatestDialog().findViewById(R.id.txt_topic);
		assertEquals(backend.find("orders", "id", "30032").getString("subject"), topic.getText().toString());
	}

	@Test
	public void myExhibitionPages() throws Exception {
		// Marking buyer 1001's orders in status 6 or 7 as shown is done before the screen is
		// built, since the screen loads on setup.
		for (Object each : backend.list("orders")) {
			JSONObject order = (JSONObject) each;
			if (order.getIntValue("buyerId") == 1001 && order.getIntValue("status") >= 6 && order.getIntValue("status") <= 7)
				order.put("showStatus", 2);
		}
		signIn("13800000001");
		MineShowList screen = Robolectric.buildActivity(MineShowList.class).setup().get();
		settle();
		ListView list = ((PullDownView) screen.findViewById(R.id.list_view)).getListView();
		assertEquals(10, rows(list));
		list.setSelection(list.getCount() - 1);
		settle();
		// Eleven of that buyer's orders match, so the second page adds one.
		assertEquals(11, rows(list));
	}
}
