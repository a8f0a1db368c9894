/*
 * Checks a plain screen: it shows its own fixed title, lists each string extra as a "name: value"
 * line and finishes when the return button is tapped.
 */
package com.syvatix.aphone.baseapp.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import com.syvatix.aphone.baseapp.AppTest;
import com.syvatix.aphone.baseapp.R;
import com.syvatix.aphone.baseapp.activity.more.More_Recommend_Product;

public class PlainScreenTest extends AppTest {

	@Test
	public void showsTitleAndExtrasAndGoesBack() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), More_Recommend_Product.class);
		intent.putExtra("id", "88");
		intent.putExtra("name", "新品推荐");
		More_Recommend_Product screen = Robolectric.buildActivity(More_Recommend_Product.class, intent).setup().get();
		// The title is the screen's own and differs from the name extra passed in.
		assertEquals("推荐商品", ((TextView) screen.findViewById(R.id.plain_screen_title)).getText().toString());
		// Lines are joined by a newline, with none after the last, in the order asserted here.
		assertEquals("id: 88\nname: 新品推荐", ((TextView) screen.findViewById(R.id.plain_screen_extras)).getText().toString());
		screen.findViewById(R.id.plain_screen_btnreturn).performClick();
		assertTrue(screen.isFinishing());
	}
}
