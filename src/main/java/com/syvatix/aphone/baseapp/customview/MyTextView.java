/*
 * A TextView that can show selected parts of its text in another colour.
 */
package com.syvatix.aphone.baseapp.customview;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A TextView that can show parts of its text in another colour.
 */
public class MyTextView extends TextView {

	public MyTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** Shows text with every occurrence of part in color. */
	public void setSpecifiedTextsColor(String text, String part, int color) {
		SpannableString span = new SpannableString(text);
		// Matches do not overlap and are found left to right: "abab" with "ab" colours 0-2 and
		// 2-4, while "aaa" with "aa" colours only 0-2. An empty part colours nothing, because
		// indexOf("") would keep returning the same index.
		for (int i = text.indexOf(part); i >= 0 && part.length() > 0; i = text.indexOf(part, i + part.length()))
			span.setSpan(new ForegroundColorSpan(color), i, i + part.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		setText(span);
	}
}
