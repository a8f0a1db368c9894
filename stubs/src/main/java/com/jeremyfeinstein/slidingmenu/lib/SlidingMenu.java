/*
 * Replacement of the SlidingMenu library's SlidingMenu (not served by any registry): only the
 * members the app calls. A small working version: the menu lies behind the content on the left;
 * opening it slides the content to the right, leaving a strip of it showing. A horizontal swipe
 * opens or closes it unless it starts on an ignored view; a tap on the content strip closes it.
 */
package com.jeremyfeinstein.slidingmenu.lib;

import java.util.ArrayList;
import java.util.List;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

public class SlidingMenu extends FrameLayout {

	private View menu;
	private View content;
	private boolean menuShowing;
	private final List<View> ignoredViews = new ArrayList<View>();
	/** Width of the content strip left showing beside the open menu. */
	private final int offset;
	private final int touchSlop;
	private float downX, downY;
	private boolean mayDrag;

	public SlidingMenu(Context context) {
		super(context);
		// Fixed at 64dp; the library leaves this width to setBehindOffset, which this stub lacks.
		offset = (int) (64 * getResources().getDisplayMetrics().density);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	public void setMenu(View view) {
		menu = view;
		menu.setVisibility(View.INVISIBLE);
		addView(view, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	public void setContent(View view) {
		content = view;
		addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	/** A swipe that starts on this view is left to it (a banner, a pager). */
	public void addIgnoredView(View view) {
		ignoredViews.add(view);
	}

	public void toggle() {
		show(!menuShowing);
	}

	public void showContent() {
		show(false);
	}

	private void show(boolean open) {
		menuShowing = open;
		menu.setVisibility(open ? View.VISIBLE : View.INVISIBLE);
		// Jumps at once; the library's SlidingMenu scrolls the content across with an animation.
		content.setTranslationX(open ? getWidth() - offset : 0);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		menu.getLayoutParams().width = MeasureSpec.getSize(widthMeasureSpec) - offset;
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		show(menuShowing);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		return track(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		track(ev);
		return true;
	}

	/** Follows a touch; true when the menu takes it over from the views below. */
	private boolean track(MotionEvent ev) {
		boolean onStrip = menuShowing && downX > getWidth() - offset;
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			downX = ev.getX();
			downY = ev.getY();
			mayDrag = !onIgnoredView(ev);
			return menuShowing && downX > getWidth() - offset;
		case MotionEvent.ACTION_MOVE:
			float dx = ev.getX() - downX;
			if (mayDrag && Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(ev.getY() - downY)
					&& (dx > 0) != menuShowing) {
				mayDrag = false;
				// Toggles outright once the swipe passes the slop; in the library the content
				// follows the finger and settles on release.
				toggle();
				return true;
			}
			return false;
		case MotionEvent.ACTION_UP:
			if (onStrip)
				showContent();
			return false;
		default:
			return false;
		}
	}

	private boolean onIgnoredView(MotionEvent ev) {
		int[] origin = new int[2];
		int[] at = new int[2];
		getLocationOnScreen(origin);
		float x = origin[0] + ev.getX(), y = origin[1] + ev.getY();
		for (View view : ignoredViews) {
			if (!view.isShown())
				continue;
			view.getLocationOnScreen(at);
			if (x >= at[0] && x < at[0] + view.getWidth() && y >= at[1] && y < at[1] + view.getHeight())
				return true;
		}
		return false;
	}
}
