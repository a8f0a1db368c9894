/*
 * Checks the web page screen: the kind and id extras pick which backend page it loads, and the
 * share button either sends a signed-out user to log in or offers a share dialog. The share's
 * topic, content and link are taken from what the server returned. loaded() fetches the last
 * loaded address from the test backend to check what it serves. The share data is read from the
 * screen's private orderShare field.
 */
package com.syvatix.aphone.baseapp.activity.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import com.syvatix.aphone.baseapp.AppTest;
import com.syvatix.aphone.baseapp.R;
import com.syvatix.aphone.baseapp.activity.LoginActivity;
import com.syvatix.aphone.baseapp.model.custom.OrderShare;

public class Register_ServiceContractTest extends AppTest {

	private Register_ServiceContract open(Intent intent) {
		Register_ServiceContract screen = Robolectric.buildActivity(Register_ServiceContract.class, intent).setup().get();
		settle();
		return screen;
	}

	/** The page the screen loaded, fetched from the backend. */
	private static String loaded(Register_ServiceContract screen, String path) throws Exception {
		String url = shadowOf((WebView) screen.findViewById(R.id.webview)).getLastLoadedUrl();
		// The address must contain the path, so a wrong page fails here before any fetch.
		assertTrue(url, url.contains(path));
		// Fetching the address over HTTP gives the page body, since the WebView's content is not
		// available in the test.
		try (InputStream in = new URL(url).openStream()) {
			return new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
	}

	@Test
	public void eachPageKindLoadsItsPageAndSharesWhatTheServerGave() throws Exception {
		Intent carveOut = new Intent().putExtra("kind", 1).putExtra("id", "801").putExtra("title", "小小创业家");
		Register_ServiceContract screen = open(carveOut);
		screen.findViewById(R.id.btn_share).performClick();
		// Before sign-in, share opens the login screen instead of the dialog.
		assertEquals(LoginActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());

		signIn("13800000001");
		// Columns: kind, id, page path, heading on the page, expected topic and expected content.
		// Kind 0 takes a long id; the others take a string.
		Object[][] kinds = { { 0, 11L, "/v2_0/operation/advert/call?", "春季童画展", "春季童画展", "" },
				{ 1, "801", "/v2_0/activity/carveout/detailinfo?", "小小创业家", "", "小小创业家：带上作品去集市摆摊" },
				{ 2, "901", "/v2_0/activity/competition/paint/detailinfo?", "我的家乡", "我的家乡", "画出你眼中的家乡" } };
		for (Object[] kind : kinds) {
			// The title is always "t", so any topic or content matched below came from the server,
			// not from the title.
			Intent intent = new Intent().putExtra("kind", (Integer) kind[0]).putExtra("title", "t");
			screen = open(kind[1] instanceof Long ? intent.putExtra("id", (Long) kind[1]) : intent.putExtra("id", (String) kind[1]));
			assertTrue(loaded(screen, (String) kind[2]).contains("<h1>" + kind[3] + "</h1>"));
			screen.findViewById(R.id.btn_share).performClick();
			settle();
			assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.wxhy));
			OrderShare share = ReflectionHelpers.getField(screen, "orderShare");
			assertEquals(kind[4], share.topic);
			assertEquals(kind[5], share.content);
			// The share link is the page address plus adId, acoId or actId by kind; for example,
			// kind 1 with "801" gives the carveout path followed by "acoId=801".
			assertEquals(backend.baseUrl() + kind[2] + (kind[0].equals(0) ? "adId=" : kind[0].equals(1) ? "acoId=" : "actId=") + kind[1], share.url);
		}

		// Kind 3 is given the full advert address, yet sharing still yields the advert's topic.
		Intent advertPage = new Intent().putExtra("kind", 3).putExtra("id", 11L).putExtra("title", "t")
				.putExtra("url", backend.baseUrl() + "/v2_0/operation/advert/call?adId=11");
		screen = open(advertPage);
		screen.findViewById(R.id.btn_share).performClick();
		settle();
		assertEquals("春季童画展", ((OrderShare) ReflectionHelpers.getField(screen, "orderShare")).topic);

		// With no kind extra, only the url is given; the flow page's path comes from the backend's
		// customConfig.
		String flowUrl = backend.baseUrl() + backend.state().getJSONObject("customConfig").getString("flowGraphicUrl");
		screen = open(new Intent().putExtra("title", "定制流程").putExtra("url", flowUrl));
		assertTrue(loaded(screen, flowUrl).contains("上传孩子的画"));
	}
}
