/*
 * Attached to an EditText, this watcher cuts text typed or pasted beyond max characters and writes
 * "count/max" into the counter view after every change.
 */
package com.syvatix.aphone.baseapp.util;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

/**
 * Keeps an input within max characters and shows how many are typed.
 */
public class WordCountWatcher implements TextWatcher {

	private final EditText edit;
	private final TextView counter;
	private final int max;

	public WordCountWatcher(EditText edit, TextView counter, int max) {
		this.edit = edit;
		this.counter = counter;
		this.max = max;
		// Shows the count of any preset text at once, before the first edit, e.g. "0/140".
		counter.setText(edit.getText().length() + "/" + max);
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		if (s.length() > max) {
			// Deleting inside afterTextChanged fires the watcher again; that second pass sees
			// length == max and only updates the counter. The cursor is put at the end of the kept
			// text.
			s.delete(max, s.length());
			edit.setSelection(max);
		}
		counter.setText(s.length() + "/" + max);
	}
}
