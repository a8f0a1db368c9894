/*
 * A ListView with a tappable "load more" footer and optional auto fetch near its end. Every path
 * that asks for more goes through reachEnd and more, which allow one load at a time and none once
 * the last page is in. The owner sets mOnMore and ends each load with loaded. As a master it
 * measures all its rows, so a surrounding scroll view does the scrolling.
 */
package com.syvatix.aphone.baseapp.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.syvatix.aphone.baseapp.util.DensityUtil;

/**
 * The list of a PullDownView (and base of ShopListView): a ListView with a "load more" footer that
 * asks for the next page when it is tapped or, with auto fetch, when the list is scrolled to its
 * last row (a scroll, or setSelection of the last row). A master list (setIsMaster) shows all its
 * rows and leaves the scrolling to the scroll view around it.
 */
public class ScrollOverListView extends ListView implements AbsListView.OnScrollListener {

	/**
	 * mNoMore starts true, so the footer is hidden and more does nothing until the first
	 * loaded(false).
	 */
	boolean mAuto, mMoreEnabled = true, mLoading, mNoMore = true;
	/**
	 * How many rows before the end auto fetch starts; 0 means at the last row.
	 */
	int mAutoIndex;
	Runnable mOnMore;
	private boolean mMaster;
	private int mLastFirst, mLastVisible, mLastTotal;
	private final TextView mFooter;

	public ScrollOverListView(Context context) {
		this(context, null);
	}

	public ScrollOverListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		FrameLayout box = new FrameLayout(context);
		mFooter = new TextView(context);
		mFooter.setGravity(Gravity.CENTER);
		mFooter.setPadding(0, DensityUtil.dip2px(12), 0, DensityUtil.dip2px(12));
		mFooter.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				more();
			}
		});
		box.addView(mFooter, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		// The footer sits in a FrameLayout box, so setting the TextView to GONE collapses it
		// without removing the footer view. It is added as not selectable.
		addFooterView(box, null, false);
		setOnScrollListener(this);
		showFooter();
	}

	/** 设为主view: the list shows all its rows and does not scroll itself (inside a scroll view). */
	public void setIsMaster() {
		mMaster = true;
		requestLayout();
	}

	/** Selecting the last row scrolls the list to its end, which asks for more as a scroll does. */
	@Override
	public void setSelection(int position) {
		super.setSelection(position);
		// getCount includes the footer. With 10 rows the count is 11, so with an index of 0 any
		// position from 9 up, the last row or the footer, counts as the end.
		if (position >= getCount() - 2 - mAutoIndex)
			reachEnd();
	}

	@Override
	public void onScroll(AbsListView view, int first, int visible, int total) {
		// Only a move of the list counts, not a relayout after its rows changed.
		boolean moved = total == mLastTotal && (first != mLastFirst || visible != mLastVisible);
		mLastFirst = first;
		mLastVisible = visible;
		mLastTotal = total;
		if (moved && first + visible >= total - mAutoIndex)
			reachEnd();
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	/**
	 * Only auto fetch goes through here; the footer tap calls more directly.
	 */
	void reachEnd() {
		if (mAuto)
			more();
	}

	void more() {
		// mLoading blocks a second request while one is in flight. It is set before mOnMore runs,
		// so a callback that finishes at once can still clear it through loaded.
		if (mMoreEnabled && !mLoading && !mNoMore && mOnMore != null) {
			mLoading = true;
			showFooter();
			mOnMore.run();
		}
	}

	/** A load has ended; noMore: the last page has come. */
	void loaded(boolean noMore) {
		mLoading = false;
		mNoMore = noMore;
		showFooter();
	}

	void showFooter() {
		mFooter.setVisibility(mMoreEnabled && !mNoMore ? VISIBLE : GONE);
		// The footer shows only while load-more is on and more pages remain. Its text reflects
		// whether a load is in flight.
		mFooter.setText(mLoading ? "加载中..." : "点击加载更多");
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// In master mode it uses the same largest-size AT_MOST spec as MyListView, to show every
		// row.
		super.onMeasure(widthMeasureSpec, mMaster ? MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST) : heightMeasureSpec);
	}
}
