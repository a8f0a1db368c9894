/*
 * Draws the view's content description as centred text on top of the normal ImageButton drawing.
 * One Paint is set up once in the constructor from the app's colour and size resources, then
 * reused on every draw.
 */
package com.syvatix.aphone.baseapp.customview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.ImageButton;

import com.syvatix.aphone.baseapp.R;

/**
 * A button that shows only a shape, with its word (android:contentDescription) drawn over it. For
 * a button whose screen shows and hides it, where a word laid over it would stay behind.
 */
public class WordImageButton extends ImageButton {

	/**
	 * Shared by every onDraw call; anti-aliasing smooths the glyph edges of the text.
	 */
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public WordImageButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setColor(getResources().getColor(R.color.text_dark));
		// CENTER alignment makes the x given to drawText the middle of the text rather than its
		// left edge.
		paint.setTextAlign(Paint.Align.CENTER);
		paint.setTextSize(getResources().getDimension(R.dimen.button_word));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// The image is drawn first, so the text lands on top of it.
		super.onDraw(canvas);
		// ascent() is negative, so (height - ascent - descent) / 2 centres the glyphs vertically;
		// e.g. height 100, ascent -20, descent 5 gives baseline 57.5, glyphs from 37.5 to 62.5,
		// middle 50.
		canvas.drawText(getContentDescription().toString(), getWidth() / 2f,
				(getHeight() - paint.ascent() - paint.descent()) / 2f, paint);
	}
}
