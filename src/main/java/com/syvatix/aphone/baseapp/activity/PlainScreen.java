/*
 * Shows title() in the title bar, makes the back button finish the screen, and lists the intent's
 * extras sorted by key; subclasses only pass a title in.
 */
package com.syvatix.aphone.baseapp.activity;

import java.util.TreeSet;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.syvatix.aphone.baseapp.R;

/**
 * A screen that other screens open and that is here only in its plainest form: a title bar with
 * its title and a back button, and the extras it was handed, one per line.
 */
public class PlainScreen extends ThreadActivity {

	private final String title;

	/**
	 * Protected, so only subclasses construct it, each through its own no-argument constructor.
	 */
	protected PlainScreen(String title) {
		this.title = title;
	}

	/** The title; a screen whose title depends on its extras overrides it. */
	protected String title() {
		return title;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.plain_screen);
		((TextView) findViewById(R.id.plain_screen_title)).setText(title());
		findViewById(R.id.plain_screen_btnreturn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				back();
			}
		});
		StringBuilder text = new StringBuilder();
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			// TreeSet keeps the order stable. For example, extras alId=5 and type=1 give "alId:
			// 5\ntype: 1". trim drops the final newline, and no extras leave the text empty.
			for (String key : new TreeSet<String>(extras.keySet()))
				text.append(key).append(": ").append(extras.get(key)).append('\n');
		}
		((TextView) findViewById(R.id.plain_screen_extras)).setText(text.toString().trim());
	}
}
