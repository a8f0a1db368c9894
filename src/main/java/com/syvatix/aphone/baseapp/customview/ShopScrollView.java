/*
 * A ScrollView that reports each new scroll offset to a listener. Through isStuck it tells
 * ShopListView whether the scroll has reached the nav bar's top.
 */
package com.syvatix.aphone.baseapp.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * The scroll view of a shop page: tells its OnScrollListener every scroll (to keep the nav bar in
 * place); once scrolled up to the nav bar's top (setBarTop) it leaves the scrolling to the product
 * list (ShopListView) below the bar.
 */
public class ShopScrollView extends ScrollView {

	public interface OnScrollListener {
		void onChange(int scrollY);
	}

	private OnScrollListener mListener;
	/**
	 * This stays 0 until setBarTop is called, so until then isStuck is true from the start.
	 */
	private int mBarTop;

	public ShopScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnScrollListener(OnScrollListener listener) {
		mListener = listener;
	}

	public void setBarTop(int barTop) {
		mBarTop = barTop;
	}

	/** The nav bar has reached the top. */
	boolean isStuck() {
		return getScrollY() >= mBarTop;
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		if (mListener != null)
			mListener.onChange(t);
	}
}
