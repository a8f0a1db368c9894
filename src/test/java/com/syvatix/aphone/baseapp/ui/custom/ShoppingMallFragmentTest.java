/*
 * Checks the shopping mall page on menu entry 1, and holds the openEntry helper that the other
 * zone tests share. The first test reads the advert pager and the section list, whose rows carry a
 * section title and two cells, and follows a module title and an advert to their screens. The
 * second test clicks each header shortcut and expects its screen, with cart and order going to
 * login because no user is signed in.
 */
package com.syvatix.aphone.baseapp.ui.custom;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;

import com.syvatix.aphone.baseapp.AppTest;
import com.syvatix.aphone.baseapp.R;
import com.syvatix.aphone.baseapp.activity.LoginActivity;
import com.syvatix.aphone.baseapp.activity.MainActivity;
import com.syvatix.aphone.baseapp.activity.activityarea.Activity_Index;
import com.syvatix.aphone.baseapp.activity.activityarea.Lottery_Details;
import com.syvatix.aphone.baseapp.activity.circlemarket.ExperienceProduct;
import com.syvatix.aphone.baseapp.activity.circlemarket.ShareAwards;
import com.syvatix.aphone.baseapp.activity.circlemarket.SignGift;
import com.syvatix.aphone.baseapp.activity.circlemarket.SpecialSellingProduct;
import com.syvatix.aphone.baseapp.activity.common.GeneralizeMarket;
import com.syvatix.aphone.baseapp.activity.dynamic.Search_Tag;
import com.syvatix.aphone.baseapp.activity.more.More_Recommend_Product;
import com.syvatix.aphone.baseapp.activity.user.Register_ServiceContract;

public class ShoppingMallFragmentTest extends AppTest {

	/** Opens the menu entry of the main screen, as a user does. */
	static MainActivity openEntry(int entry) {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		shadowOf((ListView) main.findViewById(R.id.left_menu_list)).performItemClick(entry);
		return main;
	}

	private Intent click(MainActivity main, View view) {
		// Earlier starts are drained first, so the intent returned is the one this click started,
		// or null if it started none.
		while (shadowOf(main).getNextStartedActivity() != null)
			;
		view.performClick();
		return shadowOf(main).getNextStartedActivity();
	}

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	@Test
	public void showsAdvertsAndSectionsWithTheirCells() {
		MainActivity main = openEntry(1);
		settle();
		ViewGroup play = (ViewGroup) main.findViewById(R.id.index_playview);
		assertEquals(2, ((ViewPager) play.getChildAt(0)).getAdapter().getCount());
		ListView list = (ListView) main.findViewById(R.id.circle_dynamic_ablistview);
		// The list counts one item more than its four section rows, so the sections are read from
		// position 1 onward.
		assertEquals(1 + 4, list.getAdapter().getCount());
		View sellers = list.getAdapter().getView(1, null, list), more = list.getAdapter().getView(2, null, list);
		assertEquals("推荐商家", text(sellers, R.id.circle_market_item_txttype));
		assertEquals("童心画室", text(sellers, R.id.circle_market_item_left_txtseller));
		assertEquals("彩虹美术", text(sellers, R.id.circle_market_item_right_txtseller));
		// Row 2 continues row 1's section, so its title box is gone. Its right cell is INVISIBLE
		// rather than GONE, which keeps the left cell at its width when there is no second item.
		assertEquals(View.GONE, more.findViewById(R.id.circle_market_item_boxtype).getVisibility());
		assertEquals(View.INVISIBLE, more.findViewById(R.id.circle_market_item_boxright).getVisibility());
		View newest = list.getAdapter().getView(3, null, list);
		assertEquals("油画棒", text(newest, R.id.circle_market_item_left_txtproduct));
		// The price is shown as the backend's number with a currency sign in front.
		assertEquals("￥29.9", text(newest, R.id.circle_market_item_right_txtprice));
		Intent module = click(main, list.getAdapter().getView(4, null, list).findViewById(R.id.circle_market_item_boxtype));
		assertEquals(More_Recommend_Product.class.getName(), module.getComponent().getClassName());
		assertEquals("m1", module.getStringExtra("id"));

		// Clicking the first page of the advert pager must open Register_ServiceContract with a
		// long id extra of 11.
		Intent advert = click(main, ((ViewGroup) play.getChildAt(0)).getChildAt(0));
		assertEquals(Register_ServiceContract.class.getName(), advert.getComponent().getClassName());
		assertEquals(11L, advert.getLongExtra("id", -1));
	}

	@Test
	public void eachShortcutOpensItsScreenAndTheGatedOnesAskToLogIn() {
		MainActivity main = openEntry(1);
		settle();
		// Each pair is a header box and the screen it must start. The lottery and carve-out boxes
		// must also carry the string ids 601 and 801.
		Object[][] shortcuts = { { R.id.index_header_boxsort, Search_Tag.class }, { R.id.index_header_boxcart, LoginActivity.class },
				{ R.id.index_header_boxorder, LoginActivity.class }, { R.id.index_header_boxspread, GeneralizeMarket.class },
				{ R.id.box_signin, SignGift.class }, { R.id.box_sharereward, ShareAwards.class },
				{ R.id.box_participation, ExperienceProduct.class }, { R.id.box_help, SpecialSellingProduct.class },
				{ R.id.index_header_boxactivity, Activity_Index.class }, { R.id.index_header_boxlottery, Lottery_Details.class },
				{ R.id.index_header_boxcarveout, Register_ServiceContract.class } };
		for (Object[] shortcut : shortcuts) {
			View box = main.findViewById((Integer) shortcut[0]);
			assertEquals(View.VISIBLE, box.getVisibility());
			Intent intent = click(main, box);
			assertEquals(((Class<?>) shortcut[1]).getName(), intent.getComponent().getClassName());
			if (shortcut[1] == Lottery_Details.class)
				assertEquals("601", intent.getStringExtra("alId"));
			if (shortcut[1] == Register_ServiceContract.class)
				assertEquals("801", intent.getStringExtra("id"));
		}
	}
}
