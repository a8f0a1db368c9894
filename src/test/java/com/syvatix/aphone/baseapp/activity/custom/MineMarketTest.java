/*
 * Checks the seller's market screens: the MineMarket list with its totals and paging, the
 * MineSaleDetail button that stops and restarts selling a work, and the transaction records
 * reached from that detail. copies clones seed records into the backend, open builds a detail and
 * waits for it to load, and more taps a list's footer to fetch the next page. Each step calls
 * settle so that queued requests reach the backend before anything is read.
 */
package com.syvatix.aphone.baseapp.activity.custom;

import static com.syvatix.aphone.baseapp.activity.custom.ChildForSaleDetailTest.comments;
import static com.syvatix.aphone.baseapp.activity.custom.ChildForSaleDetailTest.rows;
import static com.syvatix.aphone.baseapp.activity.custom.ChildForSaleDetailTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.syvatix.aphone.baseapp.AppTest;
import com.syvatix.aphone.baseapp.R;
import com.syvatix.aphone.baseapp.model.custom.TransactionRecordsInfo;

/** My works on the market: the list, selling and stopping, the sales of a work. */
public class MineMarketTest extends AppTest {

	@Test
	public void listsMyWorksPageByPage() throws Exception {
		signIn("13800000001");
		// Adds 20 clones of marketItems[1], with marketIds 60101 to 60120.
		copies("marketItems", 1, 20, "marketId", "601%02d");
		MineMarket screen = Robolectric.buildActivity(MineMarket.class).setup().get();
		settle();
		assertEquals("27", text(screen, R.id.txt_gysl));
		assertEquals("26", text(screen, R.id.txt_zszpsl));
		assertEquals("182.4", text(screen, R.id.txt_sy));
		ListView list = comments(screen, R.id.listview);
		assertEquals(10, rows(list));
		list.setSelection(list.getCount() - 1);
		settle();
		// One page request loads all 27 works, and the last one is work 50001, which is not one of
		// the copies.
		assertEquals(27, screen.marketOrderList.size());
		assertEquals("50001", screen.marketOrderList.get(26).marketId);
	}

	@Test
	public void stoppingAndSellingSurviveAReload() throws Exception {
		signIn("13800000001");
		MineSaleDetail screen = open("50001");
		// The button text follows the work's state. After stopping, a reopened detail must offer
		// selling, and after selling it must offer stopping again, which shows that each change
		// was kept by the backend.
		assertEquals("集市停售", text(screen, R.id.btn_seller));
		screen.findViewById(R.id.btn_seller).performClick();
		settle();
		assertEquals("集市停售成功", ShadowToast.getTextOfLatestToast());
		assertTrue(screen.isFinishing());
		screen = open("50001");
		assertEquals("集市出售", text(screen, R.id.btn_seller));
		screen.findViewById(R.id.btn_seller).performClick();
		settle();
		assertEquals("集市出售成功", ShadowToast.getTextOfLatestToast());
		assertEquals("集市停售", text(open("50001"), R.id.btn_seller));
	}

	@Test
	public void transactionRecordsPageUnderTheTotalsOfTheWork() throws Exception {
		signIn("13800000001");
		// Adds 15 transaction copies, with the day in payTime filled from 1 to 15.
		copies("transactions", 0, 15, "payTime", "2024-05-%02d 10:00");
		MineSaleDetail detail = open("50001");
		detail.findViewById(R.id.box_cjjl).performClick();
		Intent it = shadowOf(detail).getNextStartedActivity();
		TransactionRecords screen = Robolectric.buildActivity(TransactionRecords.class, it).setup().get();
		settle();
		// The totals cover all 26 records, while the list pages through 10, then 20, then 26 rows.
		assertEquals("成交26笔", text(screen, R.id.ctr_txtcount));
		assertEquals("273.6", text(screen, R.id.ctr_txtmoney));
		ListView list = comments(screen, R.id.ctr_pdvrecord);
		assertEquals(10, rows(list));
		more(list);
		assertEquals(20, rows(list));
		more(list);
		assertEquals(26, rows(list));
		assertEquals("2024-05-01 10:00", ((TransactionRecordsInfo) list.getAdapter().getItem(25)).payTime);
	}

	@Test
	public void sellAndRecordsWaitForTheDetail() throws Exception {
		signIn("13800000001");
		// Only create() runs and there is no settle, so the detail has not loaded yet. Both taps
		// must do nothing: no activity starts, and after settle the work's status is still 1.
		MineSaleDetail screen = Robolectric.buildActivity(MineSaleDetail.class,
				new Intent().putExtra("marketId", "50001")).create().get();
		screen.findViewById(R.id.btn_seller).performClick();
		screen.findViewById(R.id.box_cjjl).performClick();
		assertNull(shadowOf(screen).getNextStartedActivity());
		settle();
		assertEquals(1, backend.find("marketItems", "marketId", "50001").getIntValue("status"));
	}

	private MineSaleDetail open(String marketId) {
		MineSaleDetail screen = Robolectric.buildActivity(MineSaleDetail.class,
				new Intent().putExtra("marketId", marketId)).setup().get();
		settle();
		return screen;
	}

	/** Adds n copies of a seed record, each with its own value of key (format with 1..n). */
	private void copies(String listName, int index, int n, String key, String format) {
		// Clones the record at index n times, formats key with i from 1 to n, and sets id to "9" +
		// i, which gives "91" to "920" for n = 20.
		JSONArray list = backend.list(listName);
		for (int i = 1; i <= n; i++) {
			JSONObject copy = (JSONObject) list.getJSONObject(index).clone();
			copy.put(key, String.format(format, i));
			copy.put("id", "9" + i);
			list.add(copy);
		}
	}

	/** Taps the list's "more" footer. */
	private void more(ListView list) {
		((ViewGroup) list.getAdapter().getView(list.getCount() - 1, null, list)).getChildAt(0).performClick();
		// The footer is the adapter's last position: a fresh view of it is built and its first
		// child is clicked, and this settle waits for the page that the click asked for.
		settle();
	}
}
