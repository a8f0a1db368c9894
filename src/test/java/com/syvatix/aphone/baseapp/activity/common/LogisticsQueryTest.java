/*
 * Checks that the logistics screen, opened for an order id passed as a long extra, loads for the
 * signed-in buyer and shows the carrier, the tracking number and the latest route step from the
 * backend.
 */
package com.syvatix.aphone.baseapp.activity.common;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;

import com.syvatix.aphone.baseapp.AppTest;
import com.syvatix.aphone.baseapp.R;

public class LogisticsQueryTest extends AppTest {

	@Test
	public void showsTheDeliveryOfTheOrder() throws Exception {
		signIn("13800000001");
		// The id goes in as a long, 60034L, not as a String.
		LogisticsQuery screen = Robolectric.buildActivity(LogisticsQuery.class, new Intent().putExtra("productOrderId", 60034L)).setup().get();
		settle();
		assertEquals("顺丰速运", ((TextView) screen.findViewById(R.id.lq_txtcompany)).getText().toString());
		assertEquals("SF1000030034", ((TextView) screen.findViewById(R.id.lq_txtnumber)).getText().toString());
		assertEquals("快件已到达派送网点", ((TextView) screen.findViewById(R.id.lq_txtroutes)).getText().toString());
	}
}
