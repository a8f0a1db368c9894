/*
 * Tests the lottery detail screen against backend data. It loads a lottery by the alId extra, lets
 * a user join once and then shows the server's refusal, and opens the share box. A user who
 * already joined sees their own entry.
 */
package com.syvatix.aphone.baseapp.activity.activityarea;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import com.syvatix.aphone.baseapp.AppTest;
import com.syvatix.aphone.baseapp.R;

public class Lottery_DetailsTest extends AppTest {

	/**
	 * Opens the screen for the lottery id and waits until its detail request has come back.
	 */
	private Activity open(String alId) {
		Activity screen = Robolectric.buildActivity(Lottery_Details.class, new Intent().putExtra("alId", alId)).setup().get();
		settle();
		return screen;
	}

	private static String text(Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	@Test
	public void showsTheLotteryAndJoiningAnswersWithTheServersTipsOnce() throws Exception {
		signIn("13800000001");
		Activity screen = open("601");
		assertEquals("童画抱枕0元抽", text(screen, R.id.txt_name));
		// The first seed user has not joined lottery 601, so the count is 0 and the personal line
		// is hidden.
		assertEquals("0人参与", text(screen, R.id.txt_count));
		assertEquals(View.GONE, screen.findViewById(R.id.txt_mine).getVisibility());
		screen.findViewById(R.id.btn_join).performClick();
		settle();
		assertEquals("参与成功，您是第1位参与者，请等待开奖", latestTip());
		// The screen shows the new count without being reopened.
		assertEquals("1人参与", text(screen, R.id.txt_count));
		screen.findViewById(R.id.btn_join).performClick();
		settle();
		assertEquals("您已经参与过这个抽奖了", latestTip());
		// The backend holds exactly one join whose JSON text contains "601", so the second tap was
		// refused rather than stored twice.
		assertEquals(1, backend.list("lotteryJoins").stream().filter(j -> j.toString().contains("\"601\"")).count());

		screen.findViewById(R.id.btn_share).performClick();
		settle();
		// The newest dialog holding R.id.wxhy shows that the share box opened.
		assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.wxhy));
	}

	@Test
	public void aJoinedUserSeesTheirJoin() throws Exception {
		signIn("13800000002");
		Activity screen = open("602");
		// The second seed user has already joined lottery 602, so the line shows that join's time
		// and its waiting state.
		assertEquals("我的参与：2024-03-01 10:00　等待开奖", text(screen, R.id.txt_mine));
	}
}
