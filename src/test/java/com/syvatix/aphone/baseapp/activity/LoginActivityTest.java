/*
 * Drives the login screen against the replacement backend. A seed user with the right password
 * gets its token, id and avatar stored in UserInfo, and the screen closes. A wrong password leaves
 * the screen open with the server's message, and a blank password is refused before any request is
 * sent.
 */
package com.syvatix.aphone.baseapp.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import org.junit.Test;
import org.robolectric.Robolectric;

import com.syvatix.aphone.baseapp.AppTest;
import com.syvatix.aphone.baseapp.R;
import com.syvatix.aphone.baseapp.common.entity.UserInfo;
import com.syvatix.aphone.baseapp.net.HttpQueue;

public class LoginActivityTest extends AppTest {

	/**
	 * Fills both fields and taps login without waiting; callers call settle only when a request is
	 * expected.
	 */
	private LoginActivity login(String mobile, String password) {
		LoginActivity screen = Robolectric.buildActivity(LoginActivity.class).setup().get();
		((EditText) screen.findViewById(R.id.login_edtmobile)).setText(mobile);
		((EditText) screen.findViewById(R.id.login_edtpassword)).setText(password);
		screen.findViewById(R.id.login_btnlogin).performClick();
		return screen;
	}

	@Test
	public void aSeedUserLogsInAndItsTokenIsKept() {
		LoginActivity screen = login("13800000001", "123456");
		settle();
		assertEquals("tok-buyer-1001", UserInfo.getTOKEN());
		assertEquals(1001, UserInfo.getUserID());
		// The stored avatar is the backend's base URL followed by the user's image path.
		assertEquals(backend.baseUrl() + "/images/u1001.png", UserInfo.getAvatar());
		assertTrue(screen.isFinishing());
	}

	@Test
	public void aWrongPasswordShowsTheServersMessageAndAnEmptyFieldSendsNothing() {
		LoginActivity screen = login("13800000001", "000000");
		settle();
		assertEquals("手机号或密码错误", latestTip());
		assertFalse(screen.isFinishing());
		// A one-space password is empty after trimming, so the screen shows its own tip and queues
		// nothing. That is why isIdle holds here without settle.
		login("13800000001", " ");
		assertTrue(HttpQueue.getInstance().isIdle());
		assertEquals("请输入密码", latestTip());
		// Neither failed attempt stored a token.
		assertEquals("", UserInfo.getTOKEN());
	}
}
