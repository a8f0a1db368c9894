/*
 * Checks the custom tab that the main screen shows first. Its list holds two cases besides its
 * footers, and the description shows tip "2" from the backend state. The make button opens the
 * form, whose notice is the backend's customNotice with every semicolon turned into a line break.
 */
package com.syvatix.aphone.baseapp.ui.custom;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;

import com.syvatix.aphone.baseapp.AppTest;
import com.syvatix.aphone.baseapp.R;
import com.syvatix.aphone.baseapp.activity.MainActivity;
import com.syvatix.aphone.baseapp.activity.custom.IWantWeaving;
import com.syvatix.aphone.baseapp.customview.PullDownView;

public class GoToCustomFragmentTest extends AppTest {

	@Test
	public void theCustomTabShowsTwoCasesAndTheTips() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		settle();
		ListView cases = ((PullDownView) main.findViewById(R.id.listview)).getListView();
		// ListView.getCount includes footer views, so these are subtracted to count only the
		// cases.
		assertEquals(2, cases.getCount() - cases.getFooterViewsCount());
		assertEquals(backend.state().getJSONObject("tips").getString("2"),
				((TextView) main.findViewById(R.id.txt_description)).getText().toString());
	}

	@Test
	public void iWantToMakeOpensTheForm() throws Exception {
		signIn("13800000003");
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		settle();
		main.findViewById(R.id.img_wydz).performClick();
		Intent form = shadowOf(main).getNextStartedActivity();
		// Robolectric only records the started intent, so the form is built from it by hand before
		// its notice is read.
		IWantWeaving screen = Robolectric.buildActivity(IWantWeaving.class, form).setup().get();
		settle();
		assertEquals(backend.state().getJSONObject("customConfig").getString("customNotice").replace(";", "\n"),
				((TextView) screen.findViewById(R.id.txt_notice)).getText().toString());
	}
}
