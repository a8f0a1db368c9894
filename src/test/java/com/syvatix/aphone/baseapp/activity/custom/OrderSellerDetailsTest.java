/*
 * Runs the seller's order details screen against the test backend. open() signs in as the seller
 * and passes the buyer's name, mobile and avatar as extras. It then builds a fresh screen for one
 * order, so reopening the same id shows what the backend stored after an action. One test closes
 * an order under review through the reason dialog; the other checks the share dialog and the chat
 * hand-off.
 */
package com.syvatix.aphone.baseapp.activity.custom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import com.easemob.chatuidemo.activity.ChatActivity;
import com.syvatix.aphone.baseapp.AppTest;
import com.syvatix.aphone.baseapp.R;

public class OrderSellerDetailsTest extends AppTest {

	private OrderSellerDetails open(String customOrderId) throws Exception {
		// Signing in again on every open keeps each screen tied to the seller with mobile
		// 13900000001.
		signIn("13900000001");
		Intent intent = new Intent().putExtra("customOrderId", customOrderId).putExtra("buyerName", "王小明")
				.putExtra("buyerMobile", "13800000001").putExtra("buyerAvatar", backend.baseUrl() + "/images/u1001.png");
		OrderSellerDetails screen = Robolectric.buildActivity(OrderSellerDetails.class, intent).setup().get();
		settle();
		return screen;
	}

	private static String text(OrderSellerDetails screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	@Test
	public void closingAnOrderUnderReviewAsksForAReasonAndShowsItClosed() throws Exception {
		OrderSellerDetails screen = open("30051");
		// Only an order under review offers the left close button.
		assertEquals("待审订单", text(screen, R.id.cosd_txtright));
		screen.findViewById(R.id.cosd_btnleft).performClick();
		Dialog box = ShadowDialog.getLatestDialog();
		assertEquals("请填写关闭理由", ((TextView) box.findViewById(R.id.pop_order_applyreason_txttitle)).getText().toString());
		((EditText) box.findViewById(R.id.pop_order_applyreason_edtreason)).setText("原画太模糊");
		box.findViewById(R.id.pop_order_applyreason_btnsubmit).performClick();
		// The close request finishes before the tip and the finishing screen are checked.
		settle();
		assertEquals("关闭订单成功", latestTip());
		assertTrue(screen.isFinishing());
		// A second screen for the same order proves that both the closed status and the typed
		// reason were stored, not just shown.
		OrderSellerDetails again = open("30051");
		assertEquals("已关闭订单", text(again, R.id.cosd_txtright));
		assertEquals("原画太模糊", text(again, R.id.cosd_txtclosereason));
		assertEquals(View.GONE, again.findViewById(R.id.cosd_btnleft).getVisibility());
	}

	@Test
	public void shareAndChatOpen() throws Exception {
		OrderSellerDetails screen = open("30040");
		screen.findViewById(R.id.cosd_btnshare).performClick();
		settle();
		Dialog box = ShadowDialog.getLatestDialog();
		box.findViewById(R.id.wxhy).performClick();
		// Picking a share target dismisses the dialog.
		assertFalse(box.isShowing());
		screen.findViewById(R.id.cosd_boxim).performClick();
		Intent chat = shadowOf(screen).getNextStartedActivity();
		assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
		// The intent carried no user id, so the asserted 1001 does not simply echo the extras.
		assertEquals("1001", chat.getStringExtra("userId"));
		assertEquals("王小明", chat.getStringExtra("realName"));
	}
}
