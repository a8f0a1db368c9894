/*
 * Checks the weaving order form: a signed-in user fills in topic, name and age and attaches a
 * picture, and then submits, saves a draft, or submits with a blank topic. fillForm sets up this
 * shared starting state. Each test then reads the resulting order from the backend by buyer 1003
 * and checks its status, its fields and its uploaded picture.
 */
package com.syvatix.aphone.baseapp.activity.custom;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.net.URL;
import java.nio.file.Files;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import org.junit.Test;
import org.robolectric.Robolectric;

import com.alibaba.fastjson.JSONObject;
import com.syvatix.aphone.baseapp.AppTest;
import com.syvatix.aphone.baseapp.R;
import com.syvatix.aphone.baseapp.net.HttpQueue;

public class IWantWeavingTest extends AppTest {

	/** A signed-in new user's filled form with a picture taken. */
	private IWantWeaving fillForm() throws Exception {
		signIn("13800000003");
		IWantWeaving form = Robolectric.buildActivity(IWantWeaving.class).setup().get();
		settle();
		((EditText) form.findViewById(R.id.edt_topic)).setText("小狗");
		((EditText) form.findViewById(R.id.edt_name)).setText("周小雨");
		((EditText) form.findViewById(R.id.edt_age)).setText("7");
		// A three-byte file in the cache dir serves as the picture, and its bytes are compared
		// again after the upload.
		File picture = new File(form.getCacheDir(), "dog.png");
		Files.write(picture.toPath(), new byte[] { 1, 2, 3 });
		// setPicture is given an Intent that carries the file path in imagePath.
		form.setPicture(new Intent().putExtra("imagePath", picture.getPath()));
		return form;
	}

	@Test
	public void submittingCreatesAnOrderWaitingForReview() throws Exception {
		IWantWeaving form = fillForm();
		form.findViewById(R.id.btn_submit).performClick();
		settle();
		assertTrue(form.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(form).getResultCode());
		JSONObject order = backend.find("orders", "buyerId", 1003);
		assertEquals(9, order.getIntValue("status"));
		assertEquals("小狗", order.getString("subject"));
		assertEquals("7", order.getString("authorAge"));
		String picture = order.getJSONArray("pictureList").getJSONObject(0).getString("imgUrl");
		// Fetches the stored picture over HTTP from the backend base URL plus imgUrl and expects
		// the same three bytes, which shows that the upload kept the content.
		assertArrayEquals(new byte[] { 1, 2, 3 }, new URL(backend.baseUrl() + picture).openStream().readAllBytes());
	}

	@Test
	public void savingKeepsADraftThatReopensFilledIn() throws Exception {
		fillForm().findViewById(R.id.btn_save).performClick();
		settle();
		JSONObject order = backend.find("orders", "buyerId", 1003);
		assertEquals(0, order.getIntValue("status"));
		// Reopening the form by customOrderId must load the saved draft back into its fields.
		Intent reopen = new Intent().putExtra("customOrderId", order.getString("id"));
		IWantWeaving again = Robolectric.buildActivity(IWantWeaving.class, reopen).setup().get();
		settle();
		assertEquals("小狗", ((EditText) again.findViewById(R.id.edt_topic)).getText().toString());
		assertEquals("7", ((EditText) again.findViewById(R.id.edt_age)).getText().toString());
	}

	@Test
	public void anEmptyTopicIsRefusedBeforeAnyRequest() throws Exception {
		IWantWeaving form = fillForm();
		((EditText) form.findViewById(R.id.edt_topic)).setText(" ");
		form.findViewById(R.id.btn_submit).performClick();
		// No settle is called here, so an idle HttpQueue right after the click shows that the
		// blank topic (a single space) was refused locally before any request was queued.
		assertTrue(HttpQueue.getInstance().isIdle());
		assertEquals("请填写作品名称", latestTip());
	}
}
