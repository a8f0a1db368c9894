/*
 * Opens the activity zone through menu entry 3 and checks its lottery and carve-out sections
 * against the shared backend. Each section lists two items. Tapping a lottery or the section box
 * starts its screen with the expected extras. A row reused for another lottery keeps no old price
 * from the earlier row, and an empty section is hidden while the other one stays.
 */
package com.syvatix.aphone.baseapp.ui.custom;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;

import com.syvatix.aphone.baseapp.AppTest;
import com.syvatix.aphone.baseapp.R;
import com.syvatix.aphone.baseapp.activity.MainActivity;
import com.syvatix.aphone.baseapp.activity.activityarea.Activity_List;
import com.syvatix.aphone.baseapp.activity.activityarea.Lottery_Details;

public class ActivityZoneFragmentTest extends AppTest {

	@Test
	public void showsTwoOfEachAndOpensTheLotteryAndTheLists() {
		MainActivity main = ShoppingMallFragmentTest.openEntry(3);
		settle();
		ListView lotteries = (ListView) main.findViewById(R.id.lv_lottery);
		ListView carveOuts = (ListView) main.findViewById(R.id.lv_entrepreneurship);
		assertEquals(2, lotteries.getAdapter().getCount());
		assertEquals(2, carveOuts.getAdapter().getCount());
		View second = lotteries.getAdapter().getView(1, null, lotteries);
		assertEquals("1人参与", ((TextView) second.findViewById(R.id.lotteryitem_txtlotterycount)).getText().toString());
		assertEquals(View.GONE, main.findViewById(R.id.box_empty).getVisibility());

		// Position 1 is the second lottery, so its alId extra is 602. The lottery box itself opens
		// Activity_List with type 1.
		shadowOf(lotteries).performItemClick(1);
		Intent lottery = shadowOf(main).getNextStartedActivity();
		assertEquals(Lottery_Details.class.getName(), lottery.getComponent().getClassName());
		assertEquals("602", lottery.getStringExtra("alId"));
		main.findViewById(R.id.box_lottery).performClick();
		Intent list = shadowOf(main).getNextStartedActivity();
		assertEquals(Activity_List.class.getName(), list.getComponent().getClassName());
		assertEquals(1, list.getIntExtra("type", 0));
	}

	@Test
	public void aRecycledRowShowsNoOldPriceForALotteryAtItsOwnPrice() {
		// Lottery 602's price is set before the screen loads. The row built for item 0 is then
		// passed back as convertView for item 1, so any old-price text from the first lottery must
		// be cleared rather than carried over.
		backend.find("lotteries", "id", "602").put("price", 9.9);
		MainActivity main = ShoppingMallFragmentTest.openEntry(3);
		settle();
		ListView lotteries = (ListView) main.findViewById(R.id.lv_lottery);
		View row = lotteries.getAdapter().getView(0, null, lotteries);
		row = lotteries.getAdapter().getView(1, row, lotteries);
		assertEquals("", ((TextView) row.findViewById(R.id.lotteryitem_txtprice)).getText().toString());
	}

	@Test
	public void anEmptySectionIsHidden() {
		backend.list("carveOuts").clear();
		MainActivity main = ShoppingMallFragmentTest.openEntry(3);
		settle();
		assertEquals(View.GONE, main.findViewById(R.id.box_entrepreneurship).getVisibility());
		assertEquals(View.VISIBLE, main.findViewById(R.id.box_lottery).getVisibility());
	}
}
