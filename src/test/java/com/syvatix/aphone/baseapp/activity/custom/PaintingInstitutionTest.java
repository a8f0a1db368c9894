/*
 * Checks the painting institution list against the test backend: organisations load ten per page
 * as the list scrolls, and tapping a row opens that organisation's user. Twenty-two organisations
 * are added to the seeded ones before the screen starts, and the expected names keep backend
 * order.
 */
package com.syvatix.aphone.baseapp.activity.custom;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import java.util.ArrayList;
import java.util.List;

import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;

import com.alibaba.fastjson.JSONObject;
import com.syvatix.aphone.baseapp.AppTest;
import com.syvatix.aphone.baseapp.R;
import com.syvatix.aphone.baseapp.customview.PullDownView;

public class PaintingInstitutionTest extends AppTest {

	@Test
	public void listsOrganisationsPageByPageAndOpensAShop() {
		// Seeded names come first, since the added ones are appended after them.
		List<String> all = new ArrayList<String>();
		for (Object each : backend.list("organisations"))
			all.add(((JSONObject) each).getString("name"));
		// With 22 added, the third page must hold everything, so the seeded count plus 22 has to
		// fit within three pages of ten.
		for (int i = 0; i < 22; i++) {
			JSONObject organ = new JSONObject();
			organ.put("id", String.valueOf(400 + i));
			organ.put("userId", 4000 + i);
			organ.put("name", "机构" + i);
			organ.put("organUserUpyunUrl", "/images/o.png");
			organ.put("upyunUrl", "/images/o.png");
			backend.list("organisations").add(organ);
			all.add("机构" + i);
		}
		// The screen is built only after the additions, because it loads its first page on setup.
		PaintingInstitution screen = Robolectric.buildActivity(PaintingInstitution.class).setup().get();
		settle();
		ListView list = ((PullDownView) screen.findViewById(R.id.painting_institution_pulllist)).getListView();
		assertEquals(all.subList(0, 10), names(list));
		assertEquals("共10件作品", ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.txt_quantity)).getText());
		list.setSelection(list.getCount() - 1);
		settle();
		assertEquals(all.subList(0, 20), names(list));
		list.setSelection(list.getCount() - 1);
		settle();
		assertEquals(all, names(list));

		shadowOf(list).performItemClick(1);
		// 2002 is not among the added user ids, 4000 and up, so row 1 is a seeded organisation.
		assertEquals(2002L, shadowOf(screen).getNextStartedActivity().getLongExtra("peopleId", 0));
	}

	private static List<String> names(ListView list) {
		List<String> names = new ArrayList<String>();
		// The last adapter position is the footer, so it is left out.
		for (int i = 0; i < list.getAdapter().getCount() - 1; i++)
			names.add(((TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.txt_name)).getText().toString());
		return names;
	}
}
