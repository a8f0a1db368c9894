/*
 * Tests the market work detail screen end to end against the backend. It covers the pictures, the
 * story and the first five comments, the full comment list, posting a comment and a reply, and
 * deleting one's own comment. It also covers refusing blank text, buying through the notice screen
 * into a new order, refusing a stopped work, ignoring taps made while data is still loading, and
 * the story picture viewer. The static helpers at the end read titles, comment lists and rows from
 * any screen.
 */
package com.syvatix.aphone.baseapp.activity.custom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.easemob.chatuidemo.activity.ChatActivity;
import com.syvatix.aphone.baseapp.AppTest;
import com.syvatix.aphone.baseapp.R;
import com.syvatix.aphone.baseapp.customview.PullDownView;

/** A market work as a visitor sees it: comments, buying. */
public class ChildForSaleDetailTest extends AppTest {

	@Test
	public void showsPicturesStoryAndFirstComments() {
		// Opened without signing in, so this is what a visitor sees.
		ChildForSaleDetail screen = open("50001");
		assertEquals("我的小猫", text(screen, R.id.txt_title));
		assertEquals(2, ((ViewPager) screen.findViewById(R.id.guidePages)).getAdapter().getCount());
		assertEquals("第一次用水彩，颜色都是自己调的。", text(screen, R.id.txt_story));
		assertEquals(View.GONE, screen.findViewById(R.id.img_story2).getVisibility());
		// The header counts all 7 comments while the list shows only 5 rows.
		assertEquals("（7条）", text(screen, R.id.txt_comments));
		ListView list = comments(screen, R.id.comments_listview);
		assertEquals(5, rows(list));
		assertEquals("请问做成T恤效果怎么样？", content(list, 0));

		screen.findViewById(R.id.box_morecomment).performClick();
		// The more-comments box starts CustomCommentList. The test builds it from the recorded
		// intent, and its list shows all 7.
		CustomCommentList all = Robolectric.buildActivity(CustomCommentList.class,
				shadowOf(screen).getNextStartedActivity()).setup().get();
		settle();
		assertEquals("评论（7条）", text(all, R.id.ccl_txttitle));
		ListView allList = comments(all, R.id.ccl_pdvcomment);
		assertEquals(7, rows(allList));
		// Row 5 is a reply, shown with the "回复@" prefix and the name before its text.
		assertEquals("回复@李小红:谢谢喜欢！", content(allList, 5));
	}

	@Test
	public void postsACommentAndAReplyOnTop() throws Exception {
		signIn("13800000004");
		ChildForSaleDetail screen = open("50001");
		screen.findViewById(R.id.box_addcomment).performClick();
		// The toast confirms the send, and the new comment then sits on top at row 0.
		send("好看");
		assertEquals("发表成功", ShadowToast.getTextOfLatestToast());
		ListView list = comments(screen, R.id.comments_listview);
		assertEquals("好看", content(list, 0));
		// After the new comment, row 1 holds the former top comment. Tapping its box_comment makes
		// the next send a reply to that comment's author.
		list.getAdapter().getView(1, null, list).findViewById(R.id.box_comment).performClick();
		send("谢谢");
		assertEquals("回复@陈思思:谢谢", content(list, 0));
		// Two new comments raise the count from 7 to 9, yet the list still shows 5 rows, so the
		// oldest shown rows drop off.
		assertEquals("（9条）", text(screen, R.id.txt_comments));
		assertEquals(5, rows(list));

		// Reopening loads from the backend, so both new comments were stored there, newest first.
		ListView reloaded = comments(open("50001"), R.id.comments_listview);
		assertEquals("回复@陈思思:谢谢", content(reloaded, 0));
		assertEquals("好看", content(reloaded, 1));
	}

	@Test
	public void deletesOwnCommentOnTheServer() throws Exception {
		signIn("13800000005");
		ChildForSaleDetail screen = open("50001");
		ListView list = comments(screen, R.id.comments_listview);
		// The signed-in user wrote the comment in row 0, and tapping it opens a popup window
		// holding btn_delect.
		list.getAdapter().getView(0, null, list).findViewById(R.id.box_comment).performClick();
		// The popup is reached through the application shadow as the latest popup window.
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.btn_delect).performClick();
		settle();
		assertEquals("删除评论成功", ShadowToast.getTextOfLatestToast());
		// The count falls from 7 to 6, and the next comment moves up to row 0.
		assertEquals("（6条）", text(screen, R.id.txt_comments));
		assertEquals("老师设计得很用心", content(list, 0));
		// find returns null, so comment 70014 is gone from the backend and not only from the list.
		assertNull(backend.find("comments", "id", "70014"));
	}

	@Test
	public void refusesABlankComment() throws Exception {
		signIn("13800000004");
		ChildForSaleDetail screen = open("50001");
		screen.findViewById(R.id.box_addcomment).performClick();
		// Three spaces count as empty, so the screen shows its own tip and the count stays 7.
		send("   ");
		assertEquals("请输入评论内容", latestTip());
		assertEquals("（7条）", text(screen, R.id.txt_comments));
	}

	@Test
	public void buyingShowsTheNoticeThenOpensTheNewOrder() throws Exception {
		signIn("13800000004");
		ChildForSaleDetail screen = open("50001");
		screen.findViewById(R.id.btn_customized).performClick();
		// The buy button starts the notice screen only after a reply, hence settle before the
		// intent is read.
		settle();
		Intent notice = shadowOf(screen).getNextStartedActivity();
		ChildIwantWeave weave = Robolectric.buildActivity(ChildIwantWeave.class, notice).setup().get();
		assertEquals("我的小猫", text(weave, R.id.txt_theme));
		ListView list = (ListView) weave.findViewById(R.id.listview);
		// The notice list has three rows, and each row's text sits in the view with id
		// txt_lotterydate.
		assertEquals(3, list.getAdapter().getCount());
		assertEquals("作品由原机构按原画制作",
				((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.txt_lotterydate)).getText().toString());

		// Next creates the order on the backend and starts OrderConfirm with its id as the
		// customOrderId extra; the notice screen then finishes.
		weave.findViewById(R.id.btn_btnnext).performClick();
		settle();
		Intent confirm = shadowOf(weave).getNextStartedActivity();
		assertEquals(OrderConfirm.class.getName(), confirm.getComponent().getClassName());
		JSONObject order = backend.find("orders", "id", confirm.getStringExtra("customOrderId"));
		// The order belongs to buyer 1004, the signed-in user, refers to market 50001 and is
		// stored with status 2.
		assertEquals(1004, order.getLongValue("buyerId"));
		assertEquals("50001", order.getString("marketId"));
		assertEquals(2, order.getIntValue("status"));
		assertTrue(weave.isFinishing());
	}

	@Test
	public void aStoppedWorkCannotBeBought() throws Exception {
		signIn("13800000004");
		// Work 50007 cannot be bought: a tip appears and no screen starts.
		ChildForSaleDetail screen = open("50007");
		screen.findViewById(R.id.btn_customized).performClick();
		settle();
		assertEquals("该作品已停售", latestTip());
		assertNull(shadowOf(screen).getNextStartedActivity());
	}

	@Test
	public void tapsBeforeTheDetailAndServiceContactComeBackWait() throws Exception {
		signIn("13800000004");
		// Only create() runs and no settle follows, so the detail and the service contact have not
		// loaded when the next three taps happen. None of them may start a screen.
		ChildForSaleDetail screen = Robolectric.buildActivity(ChildForSaleDetail.class,
				new Intent().putExtra("marketId", "50001")).create().get();
		screen.findViewById(R.id.box_consult).performClick();
		screen.findViewById(R.id.box_arrow).performClick();
		screen.findViewById(R.id.img_story1).performClick();
		assertNull(shadowOf(screen).getNextStartedActivity());
		settle();
		// Once settled, the consult box starts the chat screen.
		screen.findViewById(R.id.box_consult).performClick();
		assertEquals(ChatActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void aShortStoryStaysWholeAndEveryStoryPictureOpens() {
		// Changes the seed before opening: the story picture list of order 30001 grows from one to
		// four pictures by repeating the first, and the viewer below then counts 4.
		JSONArray pictures = backend.find("orders", "id", "30001").getJSONArray("storyImgList");
		for (int i = 0; i < 3; i++)
			pictures.add(pictures.get(0));
		ChildForSaleDetail screen = open("50001");
		// Two taps on the arrow must leave a short story whole.
		screen.findViewById(R.id.box_arrow).performClick();
		screen.findViewById(R.id.box_arrow).performClick();
		assertEquals("第一次用水彩，颜色都是自己调的。", text(screen, R.id.txt_story));
		// img_story2 is the second story picture, so the viewer opens on page 1 of 4.
		screen.findViewById(R.id.img_story2).performClick();
		ViewPager viewer = (ViewPager) ShadowDialog.getLatestDialog().findViewById(R.id.guidePages2);
		assertEquals(4, viewer.getAdapter().getCount());
		assertEquals(1, viewer.getCurrentItem());
	}

	/**
	 * Opens the screen with the marketId extra and waits for its requests to come back.
	 */
	private ChildForSaleDetail open(String marketId) {
		ChildForSaleDetail screen = Robolectric.buildActivity(ChildForSaleDetail.class,
				new Intent().putExtra("marketId", marketId)).setup().get();
		settle();
		return screen;
	}

	/** Types in the comment box and sends it. */
	private void send(String text) {
		// The comment box is the newest dialog, opened by the earlier tap on box_addcomment or on
		// a comment row.
		Dialog box = ShadowDialog.getLatestDialog();
		((EditText) box.findViewById(R.id.edt_comment)).setText(text);
		box.findViewById(R.id.btn_send).performClick();
		settle();
	}

	static String text(android.app.Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	static ListView comments(android.app.Activity screen, int id) {
		// The id given is the PullDownView's, and the comments are rows of the ListView inside it.
		return ((PullDownView) screen.findViewById(id)).getListView();
	}

	static int rows(ListView list) {
		// Footer views count as adapter items, so 6 items with one footer are 5 comment rows.
		return list.getAdapter().getCount() - list.getFooterViewsCount();
	}

	static String content(ListView list, int row) {
		// Builds a fresh row view for the position and reads its txt_content.
		return ((TextView) list.getAdapter().getView(row, null, list).findViewById(R.id.txt_content)).getText().toString();
	}
}
