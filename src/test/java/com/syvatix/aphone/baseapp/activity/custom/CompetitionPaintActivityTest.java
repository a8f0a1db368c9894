/*
 * Checks that the painting-competition list first shows ten rows, then grows page by page as its
 * last row is selected, and that tapping a competition opens Register_ServiceContract for it. Rows
 * are added to the backend before the activity is built, and settle runs after each step so that
 * pending requests finish before rows are counted.
 */
package com.syvatix.aphone.baseapp.activity.custom;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;

import org.junit.Test;
import org.robolectric.Robolectric;

import com.syvatix.aphone.baseapp.AppTest;
import com.syvatix.aphone.baseapp.R;
import com.syvatix.aphone.baseapp.activity.user.Register_ServiceContract;
import com.syvatix.aphone.baseapp.customview.PullDownView;

public class CompetitionPaintActivityTest extends AppTest {


	/**
	 * Counts data rows only: footer views are included in getCount but are not rows, so they are
	 * subtracted.
	 */
	static int rows(ListView list) {
		return list.getCount() - list.getFooterViewsCount();
	}

	@Test
	public void pagesToTheEndAndAPaintingOpensItsPage() {
		// Adds ids 904 to 925, because the zero pad makes i = 4 give "904" and i = 25 give "925".
		for (int i = 4; i <= 25; i++)
			backend.list("paintCompetitions").add(JSONObject.parseObject("{\"id\":\"9" + (i < 10 ? "0" : "") + i
					+ "\",\"name\":\"比赛" + i + "\",\"upyunUrl\":\"/images/pc.png\",\"activityCount\":" + i + "}"));
		CompetitionPaintActivity screen = Robolectric.buildActivity(CompetitionPaintActivity.class).setup().get();
		settle();
		ListView list = ((PullDownView) screen.findViewById(R.id.listview)).getListView();
		assertEquals(10, rows(list));
		// The third scroll finds no further page, so it must leave 25 rows rather than add the
		// last page again.
		int[] expected = { 20, 25, 25 };
		for (int count : expected) {
			list.setSelection(list.getCount() - 1);
			settle();
			assertEquals(count, rows(list));
		}
		shadowOf(list).performItemClick(24);
		Intent intent = shadowOf(screen).getNextStartedActivity();
		assertEquals(Register_ServiceContract.class.getName(), intent.getComponent().getClassName());
		assertEquals("925", intent.getStringExtra("id"));
		assertEquals(2, intent.getIntExtra("kind", -1));
	}
}
