/*
 * Base class for the Robolectric tests. Before each test it restarts the in-process backend and
 * clears the stored user. settle pumps the main looper until the request queue is drained, signIn
 * stores a seed user as logged in without going through the login screen, and latestTip reads the
 * newest alert message.
 */
package com.syvatix.aphone.baseapp;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Looper;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import backend.Backend;

import com.syvatix.aphone.baseapp.common.entity.UserInfo;
import com.syvatix.aphone.baseapp.net.HttpQueue;

/**
 * Base of the app's tests: a fresh replacement backend for each test, and waiting for the
 * requests that a screen sends.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

	protected Backend backend;

	@Before
	public void startBackend() {
		// Restarting before every test gives each test the same seed data; clearing UserInfo keeps
		// a login from one test out of the next.
		backend = Backend.restart();
		UserInfo.clear();
	}

	/** Runs the main looper until every queued request has come back and been shown. */
	protected void settle() {
		// Waits at most 20 seconds of wall time. The loop alternates idling the main looper with
		// 5ms sleeps, which give the request threads time to finish.
		long end = System.currentTimeMillis() + 20000;
		do {
			shadowOf(Looper.getMainLooper()).idle();
			if (HttpQueue.getInstance().isIdle())
				break;
			try {
				Thread.sleep(5);
			} catch (InterruptedException ex) {
				throw new RuntimeException(ex);
			}
		} while (System.currentTimeMillis() < end);
		// A last idle delivers callbacks the final request posted after the queue went idle. A
		// queue still busy at the deadline fails the test, so assertions never run against a
		// half-loaded screen.
		shadowOf(Looper.getMainLooper()).idle();
		if (!HttpQueue.getInstance().isIdle())
			throw new AssertionError("requests still running");
	}

	/** Signs in as the seed user with the mobile, as the login screen stores it. */
	protected void signIn(String mobile) throws Exception {
		com.alibaba.fastjson.JSONObject user = backend.find("users", "mobile", mobile);
		// The backend record is a fastjson object, so it is copied to an org.json object through
		// its JSON text, the type valueOfLogin takes.
		UserInfo.valueOfLogin(new JSONObject(user.toJSONString()), false);
	}

	/** The message of the newest tip dialog. */
	protected String latestTip() {
		Dialog dialog = ShadowDialog.getLatestDialog();
		// Gives null when no dialog was shown or when the newest one is not an AlertDialog, such
		// as a custom dialog.
		return dialog instanceof AlertDialog ? String.valueOf(shadowOf((AlertDialog) dialog).getMessage()) : null;
	}
}
