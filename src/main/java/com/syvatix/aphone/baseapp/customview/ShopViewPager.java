/*
 * A ViewPager that ignores touch entirely, so its page changes only through setCurrentItem.
 */
package com.syvatix.aphone.baseapp.customview;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * A pager whose page is chosen by the screen's tab buttons (setCurrentItem) only: it leaves
 * swipes alone, so they neither move the page away from its checked tab nor fight the sliding
 * menu.
 */
public class ShopViewPager extends ViewPager {

	public ShopViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// It never takes a touch from its pages, so taps and drags reach the pages' own views.
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// Returning false means a swipe that reaches the pager is not consumed and does not turn
		// the page.
		return false;
	}
}
