/*
 * A ViewPager that does not turn the page while a zoomed TouchImageView is under the drag, so the
 * drag pans the image instead.
 */
package com.syvatix.aphone.baseapp.customview;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * 图片翻页：放大中的 TouchImageView 先拖动图片，不翻页。
 */
public class ExtendedViewPager extends ViewPager {

	public ExtendedViewPager(Context context) {
		super(context);
	}

	public ExtendedViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected boolean canScroll(View v, boolean checkV, int dx, int x, int y) {
		// Reporting that the view can scroll tells the pager not to take the drag. At zoom 1 the
		// normal check applies, so a swipe turns the page.
		if (v instanceof TouchImageView && ((TouchImageView) v).isZoomed())
			return true;
		return super.canScroll(v, checkV, dx, x, y);
	}
}
