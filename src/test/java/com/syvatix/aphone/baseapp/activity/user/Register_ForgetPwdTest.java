/*
 * Checks the password change form against the test backend: a mismatch between the two new
 * passwords is refused before any request, a wrong old password is refused by the server, and the
 * right one stores the new password and closes the screen.
 */
package com.syvatix.aphone.baseapp.activity.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import org.junit.Test;
import org.robolectric.Robolectric;

import com.syvatix.aphone.baseapp.AppTest;
import com.syvatix.aphone.baseapp.R;
import com.syvatix.aphone.baseapp.net.HttpQueue;

public class Register_ForgetPwdTest extends AppTest {

	private Register_ForgetPwd screen;

	private void submit(String old, String password, String again) {
		((EditText) screen.findViewById(R.id.pwd_edtold)).setText(old);
		((EditText) screen.findViewById(R.id.pwd_edtnew)).setText(password);
		((EditText) screen.findViewById(R.id.pwd_edtconfirm)).setText(again);
		screen.findViewById(R.id.pwd_btnsubmit).performClick();
		settle();
	}

	@Test
	public void thePasswordChangesWithTheOldOneOnly() throws Exception {
		signIn("13800000001");
		// The type extra of 1 opens the change-password form, which reads the old password too.
		screen = Robolectric.buildActivity(Register_ForgetPwd.class, new Intent().putExtra("type", 1)).setup().get();
		submit("123456", "abcdef", "abcdeg");
		// An idle queue shows that the mismatch was caught before anything was sent.
		assertTrue(HttpQueue.getInstance().isIdle());
		assertEquals("两次输入的新密码不一致", latestTip());
		submit("654321", "abcdef", "abcdef");
		assertEquals("原密码错误", latestTip());
		// After the server's refusal the screen stays open for another try.
		assertFalse(screen.isFinishing());
		submit("123456", "abcdef", "abcdef");
		assertTrue(screen.isFinishing());
		// User 1001 is the buyer signed in with 13800000001, so the stored password proves the
		// change reached that account.
		assertEquals("abcdef", backend.find("users", "id", 1001).getString("password"));
	}
}
