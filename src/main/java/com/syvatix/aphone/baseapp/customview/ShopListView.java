/*
 * The product list of a shop page, which shares vertical drags with a ShopScrollView above it. It
 * auto-fetches by default and turns its OnLoadMoreListener into the base list's mOnMore. It holds
 * the last raw Y so it can tell which way each move goes.
 */
package com.syvatix.aphone.baseapp.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * The product list of a shop page, below the nav bar in a ShopScrollView: it takes the vertical
 * drags once the bar is at the top (but gives a pull down at its own top back to the scroll view)
 * and asks its OnLoadMoreListener for the next page when scrolled to its last row or when its
 * footer is tapped; notifyDidLoadMore ends each load.
 */
public class ShopListView extends ScrollOverListView {

	public interface OnLoadMoreListener {
		void loadMore();
	}

	private ShopScrollView mScrollView;
	private float mLastY;

	public ShopListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Auto fetch is on from the start; load-more is still blocked until the first
		// notifyDidLoadMore(false), because the base starts in the no-more state.
		mAuto = true;
	}

	public void setShopScrollView(ShopScrollView scrollView) {
		mScrollView = scrollView;
	}

	public void setOnLoadMoreListener(final OnLoadMoreListener listener) {
		// The listener must not be null, because it is called without a check.
		mOnMore = new Runnable() {
			@Override
			public void run() {
				listener.loadMore();
			}
		};
	}

	public void notifyDidLoadMore(boolean isNoMore) {
		loaded(isNoMore);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		int action = ev.getActionMasked();
		boolean atTop = getFirstVisiblePosition() == 0 && (getChildCount() == 0 || getChildAt(0).getTop() >= getPaddingTop());
		// This applies only once the scroll view has reached the bar. A DOWN is kept for the list
		// unless the list is at its top. A MOVE is kept unless the list is at its top and the
		// finger moves down (raw Y rising), which leaves that pull to the scroll view.
		if (mScrollView != null && mScrollView.isStuck()
				&& (action == MotionEvent.ACTION_DOWN ? !atTop : action == MotionEvent.ACTION_MOVE && !(atTop && ev.getRawY() > mLastY)))
			getParent().requestDisallowInterceptTouchEvent(true);
		// This is updated on every event, so each MOVE is compared with the event just before it.
		mLastY = ev.getRawY();
		return super.dispatchTouchEvent(ev);
	}
}
