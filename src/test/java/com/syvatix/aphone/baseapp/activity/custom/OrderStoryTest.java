/*
 * Drives the order story screen and the comment screen it links to, against the test backend. The
 * first test reads the stored story, edits its text, adds a picture through the picker flow and
 * removes one through the image's menu, then submits. It checks the order record the backend
 * holds. The second follows the comment link into OrderComment and checks the comment it posts.
 * Both act as buyer 1001 on order 30001.
 */
package com.syvatix.aphone.baseapp.activity.custom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.ByteArrayInputStream;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import com.syvatix.aphone.baseapp.AppTest;
import com.syvatix.aphone.baseapp.R;

public class OrderStoryTest extends AppTest {

	private void choose(int item) {
		// Picks an item in the list of the latest AlertDialog, which must already be showing.
		shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(item);
	}

	@Test
	public void showsTheStoryAndSavesItsTextAndPictures() throws Exception {
		signIn("13800000001");
		OrderStory screen = Robolectric.buildActivity(OrderStory.class, new Intent().putExtra("customOrderId", "30001")).setup().get();
		settle();
		EditText content = (EditText) screen.findViewById(R.id.cos_edtcontent);
		assertEquals("第一次用水彩，颜色都是自己调的。", content.getText().toString());
		// The stored story has one picture, so only the first image slot is shown.
		assertEquals(View.VISIBLE, screen.findViewById(R.id.story_img1).getVisibility());
		assertEquals(View.GONE, screen.findViewById(R.id.story_img2).getVisibility());

		content.setText("新的故事");
		screen.findViewById(R.id.btn_addimg).performClick();
		// Item 1 of the add-image menu starts a picker for a result.
		choose(1);
		Intent pick = shadowOf(screen).getNextStartedActivityForResult().intent;
		Uri picture = Uri.parse("content://media/external/images/9");
		// The resolver gets bytes for the picked address, so the screen can read the file it is
		// handed.
		shadowOf(screen.getContentResolver()).registerInputStream(picture, new ByteArrayInputStream(new byte[] { 1, 2, 3 }));
		// Delivering the result against the intent that was started is what adds the picture; the
		// second slot then shows.
		shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picture));
		assertEquals(View.VISIBLE, screen.findViewById(R.id.story_img2).getVisibility());
		screen.findViewById(R.id.story_img1).performClick();
		// The saved list ends up with one picture, so this choice removed one of the two.
		choose(2);
		screen.findViewById(R.id.cos_btnsubmit).performClick();
		settle();

		assertTrue(screen.isFinishing());
		// The screen finishes with RESULT_OK, which its caller receives.
		assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
		JSONObject order = backend.find("orders", "id", "30001");
		assertEquals("新的故事", order.getString("story"));
		JSONArray images = order.getJSONArray("storyImgList");
		assertEquals(1, images.size());
		// The one picture left has an upload address on the backend.
		assertTrue(images.getJSONObject(0).getString("imgUrl").startsWith(backend.baseUrl() + "/upload/custom/"));
	}

	@Test
	public void theCommentLinkOpensOrderCommentWhichPostsTheComment() throws Exception {
		signIn("13800000001");
		OrderStory story = Robolectric.buildActivity(OrderStory.class, new Intent().putExtra("customOrderId", "30001")).setup().get();
		settle();
		story.findViewById(R.id.txt_gocomment).performClick();
		Intent open = shadowOf(story).getNextStartedActivity();
		assertEquals(OrderComment.class.getName(), open.getComponent().getClassName());
		// The comment screen is built from the intent the link started, so it gets whatever extras
		// the story screen passed.
		OrderComment screen = Robolectric.buildActivity(OrderComment.class, open).setup().get();
		((EditText) screen.findViewById(R.id.oc_edtcontent)).setText("做得很精致");
		screen.findViewById(R.id.oc_btnsubmit).performClick();
		settle();
		assertTrue(screen.isFinishing());
		// The newest comment is the last in the list, so it is the one just posted.
		JSONObject comment = (JSONObject) backend.list("comments").get(backend.list("comments").size() - 1);
		assertEquals("30001", comment.getString("objectId"));
		assertEquals("做得很精致", comment.getString("content"));
		// The creator is the signed-in buyer, whose user id is 1001.
		assertEquals(1001L, comment.getLongValue("creatorId"));
	}
}
