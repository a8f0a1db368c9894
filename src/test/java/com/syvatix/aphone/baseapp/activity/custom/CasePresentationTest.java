/*
 * Tests the case detail reached from the home list. The first case opens CasePresentation with its
 * effect grid, photo grid and story. The second case opens a web page whose HTML is fetched from
 * the backend. A separate test checks that help and original-picture taps do nothing until the
 * detail has loaded.
 */
package com.syvatix.aphone.baseapp.activity.custom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.net.URL;
import java.nio.charset.StandardCharsets;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import com.syvatix.aphone.baseapp.AppTest;
import com.syvatix.aphone.baseapp.R;
import com.syvatix.aphone.baseapp.activity.MainActivity;
import com.syvatix.aphone.baseapp.activity.user.Register_ServiceContract;
import com.syvatix.aphone.baseapp.customview.PullDownView;

public class CasePresentationTest extends AppTest {

	@Test
	public void aCaseOfType0OpensItsDetailAndAnotherOpensTheWebPage() throws Exception {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		settle();
		// The home list sits inside a PullDownView, so rows are clicked on its inner ListView.
		ListView cases = ((PullDownView) main.findViewById(R.id.listview)).getListView();
		shadowOf(cases).performItemClick(0);
		// Robolectric only records the started intent, so the test builds the detail itself from
		// that intent.
		CasePresentation detail = Robolectric.buildActivity(CasePresentation.class,
				shadowOf(main).getNextStartedActivity()).setup().get();
		settle();
		GridView effects = (GridView) detail.findViewById(R.id.gridview1);
		assertEquals(3, effects.getAdapter().getCount());
		GridView photos = (GridView) detail.findViewById(R.id.gridview2);
		assertEquals(2, photos.getAdapter().getCount());
		// A height above 1 shows the photo cells got a real size after layout.
		assertTrue(photos.getChildAt(0).getHeight() > 1);
		assertEquals(View.VISIBLE, detail.findViewById(R.id.box_story).getVisibility());
		// Tapping an effect cell shows a dialog.
		shadowOf(effects).performItemClick(1);
		assertTrue(ShadowDialog.getLatestDialog().isShowing());

		shadowOf(cases).performItemClick(1);
		Intent page = shadowOf(main).getNextStartedActivity();
		assertEquals(Register_ServiceContract.class.getName(), page.getComponent().getClassName());
		Register_ServiceContract web = Robolectric.buildActivity(Register_ServiceContract.class, page).setup().get();
		String url = shadowOf((WebView) web.findViewById(R.id.webview)).getLastLoadedUrl();
		// Reading the URL from the backend shows the page the screen loads really serves the
		// case's HTML.
		String html = new String(new URL(url).openStream().readAllBytes(), StandardCharsets.UTF_8);
		assertTrue(html, html.contains("<h1>彩虹小马</h1>"));
	}

	@Test
	public void helpAndTheOriginalWaitForTheDetail() {
		// Only create() runs and no settle follows, so the detail reply has not arrived when the
		// buttons are tapped.
		CasePresentation detail = Robolectric.buildActivity(CasePresentation.class,
				new Intent().putExtra("caseId", "9001")).create().get();
		detail.findViewById(R.id.btn_help).performClick();
		detail.findViewById(R.id.img_originalimg).performClick();
		// Neither tap may start an activity before the detail has loaded.
		assertNull(shadowOf(detail).getNextStartedActivity());
		settle();
		detail.findViewById(R.id.btn_help).performClick();
		// Once settled, help starts a screen whose url extra is the backend base followed by
		// flowGraphicUrl from its customConfig.
		assertEquals(backend.baseUrl() + backend.state().getJSONObject("customConfig").getString("flowGraphicUrl"),
				shadowOf(detail).getNextStartedActivity().getStringExtra("url"));
	}
}
