/*
 * Opens menu entry 2 and checks the home activity page. It must show three adverts in the pager
 * and three activities in the list, with the second row's name and participant count. Tapping that
 * row must start Register_ServiceContract with kind 2 and id 901.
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

import com.syvatix.aphone.baseapp.AppTest;
import com.syvatix.aphone.baseapp.R;
import com.syvatix.aphone.baseapp.activity.MainActivity;
import com.syvatix.aphone.baseapp.activity.user.Register_ServiceContract;

public class HomeActivityFragmentTest extends AppTest {

	@Test
	public void showsAdvertsAndActivitiesAndAnActivityOpensItsPage() {
		MainActivity main = ShoppingMallFragmentTest.openEntry(2);
		settle();
		ViewGroup play = (ViewGroup) main.findViewById(R.id.cha_playview);
		assertEquals(3, ((ViewPager) play.getChildAt(0)).getAdapter().getCount());
		ListView list = (ListView) main.findViewById(R.id.cha_listcarveout);
		assertEquals(3, list.getAdapter().getCount());
		// Row 1 is built fresh and clicked directly, so the click listener has to be set on the
		// row view that getView returns.
		View paint = list.getAdapter().getView(1, null, list);
		assertEquals("我的家乡", ((TextView) paint.findViewById(R.id.cac_txtcarveoutname)).getText().toString());
		assertEquals("120人参与", ((TextView) paint.findViewById(R.id.cac_txtcarveoutcount)).getText().toString());
		// Intents started while the page loaded are drained first, so the next one read is the one
		// started by the tap.
		while (shadowOf(main).getNextStartedActivity() != null)
			;
		paint.performClick();
		Intent intent = shadowOf(main).getNextStartedActivity();
		assertEquals(Register_ServiceContract.class.getName(), intent.getComponent().getClassName());
		assertEquals(2, intent.getIntExtra("kind", -1));
		assertEquals("901", intent.getStringExtra("id"));
	}
}
