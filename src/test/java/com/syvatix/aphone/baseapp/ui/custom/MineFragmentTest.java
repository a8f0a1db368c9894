/*
 * Checks the mine tab of the main screen for a signed-in user. It covers the badges over the four
 * order icons, the list of designs waiting to be confirmed, and the orderKind that each box opens
 * OrderList with. The second test signs in two users in turn and expects the seller-orders box
 * only for one of them.
 */
package com.syvatix.aphone.baseapp.ui.custom;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;

import com.syvatix.aphone.baseapp.AppTest;
import com.syvatix.aphone.baseapp.R;
import com.syvatix.aphone.baseapp.activity.MainActivity;
import com.syvatix.aphone.baseapp.activity.custom.OrderConfirm;
import com.syvatix.aphone.baseapp.activity.custom.OrderList;
import com.syvatix.aphone.baseapp.activity.custom.OrderSeller;

public class MineFragmentTest extends AppTest {

	@Test
	public void showsTheCountsAndPendingDesignsAndOpensEachKind() throws Exception {
		signIn("13800000001");
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		settle();
		main.findViewById(R.id.ui_custom_home_rb_mine).performClick();
		settle();
		// 1001 has 1 draft, 2 to pay, 2 in production (4 and 5), 2 to receive.
		int[] icons = { R.id.mine_index_imgsubmit, R.id.mine_index_imgpay, R.id.mine_index_imgdelivery, R.id.mine_index_imgreceiving };
		String[] counts = { "1", "2", "2", "2" };
		for (int i = 0; i < icons.length; i++) {
			// Each badge is read as the second child of its icon's parent, so the layout must keep
			// every icon and its count together in that order.
			TextView badge = (TextView) ((ViewGroup) main.findViewById(icons[i]).getParent()).getChildAt(1);
			assertEquals(View.VISIBLE, badge.getVisibility());
			assertEquals(counts[i], badge.getText().toString());
		}
		ListView pending = (ListView) main.findViewById(R.id.mine_index_lstpending);
		// The adapter counts one item more than the three pending designs, so the first design
		// sits at position 1. It opens OrderConfirm with customOrderId 30048.
		assertEquals(1 + 3, pending.getAdapter().getCount());
		View first = pending.getAdapter().getView(1, null, pending);
		assertEquals("小鸭子", ((TextView) first.findViewById(R.id.mine_indexitem_txtsubject)).getText().toString());
		first.performClick();
		Intent confirm = shadowOf(main).getNextStartedActivity();
		assertEquals(OrderConfirm.class.getName(), confirm.getComponent().getClassName());
		assertEquals("30048", confirm.getStringExtra("customOrderId"));

		int[] boxes = { R.id.mine_index_boxall, R.id.mine_index_boxsubmit, R.id.order_index_boxpending, R.id.mine_index_boxpay,
				R.id.mine_index_boxdelivery, R.id.mine_index_boxreceiving };
		// The boxes are listed in the order of their orderKind, so the loop index is the expected
		// extra, from 0 for the all box to 5 for receiving.
		for (int kind = 0; kind < boxes.length; kind++) {
			main.findViewById(boxes[kind]).performClick();
			Intent list = shadowOf(main).getNextStartedActivity();
			assertEquals(OrderList.class.getName(), list.getComponent().getClassName());
			assertEquals(kind, list.getIntExtra("orderKind", -1));
		}
	}

	@Test
	public void onlyASellerSeesTheSellerOrdersBox() throws Exception {
		for (String mobile : new String[] { "13800000001", "13900000001" }) {
			signIn(mobile);
			MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
			settle();
			main.findViewById(R.id.ui_custom_home_rb_mine).performClick();
			settle();
			View box = main.findViewById(R.id.mine_index_boxmjdd);
			// Here the 139 number is the seller and must see the box and open OrderSeller. The 138
			// number must have the box gone.
			boolean seller = mobile.startsWith("139");
			assertEquals(seller ? View.VISIBLE : View.GONE, box.getVisibility());
			if (seller) {
				box.performClick();
				assertEquals(OrderSeller.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
			}
		}
	}
}
