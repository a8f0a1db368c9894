/*
 * Combines pull-to-refresh, inherited from RefreshableView, with load-more from a
 * ScrollOverListView that it creates and places below the header. The list's mOnMore and the pull
 * gesture both report to a single OnPullDownListener. The list starts in the no-more state, so its
 * footer stays hidden and nothing loads until the owner calls a notifyDid* method with false.
 */
package com.syvatix.aphone.baseapp.customview;

import android.content.Context;
import android.util.AttributeSet;

/**
 * A list with pull-down refresh and paging: getListView() gives the list, whose footer loads more
 * when tapped or (enableAutoFetchMore) when the list is scrolled to its last row. The owner ends
 * each load with one of the notifyDid* calls, saying whether the last page has come.
 */
public class PullDownView extends RefreshableView {

	public interface OnPullDownListener {
		void onRefresh();

		void onLoadMore();
	}

	private final ScrollOverListView mList;
	private OnPullDownListener mListener;
	private boolean mPullDown = true;

	public PullDownView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mList = new ScrollOverListView(context);
		// The list calls this when its footer is tapped or when auto fetch triggers; it has
		// already set its loading flag by then.
		mList.mOnMore = new Runnable() {
			@Override
			public void run() {
				if (mListener != null)
					mListener.onLoadMore();
			}
		};
		// Weight 1 lets the list fill whatever height the pull header leaves free.
		addView(mList, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, 1));
	}

	public ScrollOverListView getListView() {
		return mList;
	}

	public void setOnPullDownListener(OnPullDownListener listener) {
		mListener = listener;
	}

	public void enablePullDown(boolean enable) {
		mPullDown = enable;
	}

	public void enableLoadMore(boolean enable) {
		mList.mMoreEnabled = enable;
		// The footer is refreshed at once so the change shows without waiting for a load.
		mList.showFooter();
	}

	/** With enable, more is asked for when the list is scrolled to within index rows of its end. */
	public void enableAutoFetchMore(boolean enable, int index) {
		mList.mAuto = enable;
		// Example: with an index of 2 and 20 rows, a scroll that shows row 18 asks for more.
		mList.mAutoIndex = index;
	}

	public void notifyDidDataLoad(boolean isNoMore) {
		done(isNoMore);
	}

	public void notifyDidRefresh(boolean isNoMore) {
		done(isNoMore);
	}

	public void notifyDidLoadMore(boolean isNoMore) {
		done(isNoMore);
	}

	public void notifyDidError(boolean isNoMore) {
		done(isNoMore);
	}

	/**
	 * All four notify methods end the pull refresh and the load-more alike, so any of them can
	 * close either kind of load.
	 */
	private void done(boolean isNoMore) {
		finishRefresh();
		mList.loaded(isNoMore);
	}

	@Override
	protected boolean canPull() {
		// Besides the base rules, a pull can start only when the list sits at its very top: the
		// first row is shown and its top is not above the list's padding, or the list is empty.
		return mPullDown && mListener != null && !mRefreshing && mList.getFirstVisiblePosition() == 0
				&& (mList.getChildCount() == 0 || mList.getChildAt(0).getTop() >= mList.getPaddingTop());
	}

	@Override
	protected void onPulled() {
		// This replaces the base class's RefreshListener call, so a PullDownView reports only to
		// its OnPullDownListener.
		if (mListener != null)
			mListener.onRefresh();
	}
}
