/*
 * A vertical LinearLayout with a hidden text header as its first child. It takes over downward
 * drags that begin while canPull is true and grows the header to half the finger's travel. If
 * released past the threshold, it stays in the refreshing state until finishRefresh. Subclasses
 * change when a pull may start and whom it notifies through canPull and onPulled.
 */
package com.syvatix.aphone.baseapp.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvatix.aphone.baseapp.util.DensityUtil;

/**
 * A vertical box that refreshes when pulled down (e.g. a list's empty view): a pull past the
 * threshold, let go, calls the RefreshListener and shows "正在刷新..." until finishRefresh().
 * Base of PullDownView.
 */
public class RefreshableView extends LinearLayout {

	public interface RefreshListener {
		void onRefresh(RefreshableView view);
	}

	private final TextView mHeader;
	/**
	 * The release threshold, 50dp of header height, which means about 100dp of finger travel.
	 */
	private final int mThreshold = DensityUtil.dip2px(50);
	private final int mSlop;
	private RefreshListener mListener;
	/**
	 * Package-visible so PullDownView's canPull can read it.
	 */
	boolean mRefreshing;
	private float mDownY;

	public RefreshableView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		mSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		mHeader = new TextView(context);
		mHeader.setGravity(Gravity.CENTER);
		mHeader.setVisibility(GONE);
		addView(mHeader, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
	}

	public void setRefreshListener(RefreshListener listener) {
		mListener = listener;
	}

	public void finishRefresh() {
		mRefreshing = false;
		showHeader(0, null);
	}

	/** Whether a pull may start now. */
	protected boolean canPull() {
		return mListener != null && !mRefreshing;
	}

	/** A pull past the threshold was let go. */
	protected void onPulled() {
		if (mListener != null)
			mListener.onRefresh(this);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (ev.getActionMasked() == MotionEvent.ACTION_DOWN)
			mDownY = ev.getY();
		// The down position is recorded here, because the child normally gets the DOWN event. A
		// MOVE more than the touch slop below that point is taken from the child if a pull is
		// allowed.
		return ev.getActionMasked() == MotionEvent.ACTION_MOVE && ev.getY() - mDownY > mSlop && canPull();
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// While refreshing, canPull is false, so touches are refused until finishRefresh.
		if (!canPull())
			return false;
		// The header grows at half the finger's speed. Example: a 121px drag gives (int) 121 / 2 =
		// 60; with a 50px threshold that shows "松开刷新". An upward drag gives a negative value and
		// hides the header.
		int pull = (int) (ev.getY() - mDownY) / 2;
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			mDownY = ev.getY();
			return true;
		case MotionEvent.ACTION_MOVE:
			showHeader(pull, pull > mThreshold ? "松开刷新" : "下拉刷新");
			return true;
		case MotionEvent.ACTION_UP:
			if (pull > mThreshold) {
				mRefreshing = true;
				// The header stays at the threshold height with the refreshing text until
				// finishRefresh hides it.
				showHeader(mThreshold, "正在刷新...");
				onPulled();
				return true;
			}
		}
		// A release short of the threshold falls out of the switch and lands here, as does a
		// cancel, so the header collapses.
		showHeader(0, null);
		return true;
	}

	private void showHeader(int height, String text) {
		mHeader.setVisibility(height > 0 ? VISIBLE : GONE);
		mHeader.setHeight(height);
		mHeader.setText(text);
	}
}
