/*
 * Plain stand-in of the chat service's screen (com.easemob.chatuidemo), which is not rebuilt
 * here: it opens with the extras the app passes and shows whom the chat is with.
 */
package com.easemob.chatuidemo.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

/** The chat with one user: extras userId (String), realName, photoUrl. */
public class ChatActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Shows only this label; the demo's chat screen loads the conversation and sends messages.
		TextView with = new TextView(this);
		with.setGravity(Gravity.CENTER);
		with.setTextSize(18);
		with.setText(getIntent().getStringExtra("realName") + "\n(聊天服务未接入)");
		setContentView(with);
	}
}
