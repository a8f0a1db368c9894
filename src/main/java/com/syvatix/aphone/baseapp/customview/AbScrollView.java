/*
 * A ScrollView that passes its bottom edge on to a ScrollOverListView set through SetListView.
 * That lets a list that shows all its rows still fetch more when its end is reached.
 */
package com.syvatix.aphone.baseapp.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * A scroll view around a master ScrollOverListView (SetListView): scrolling it to its bottom
 * counts as scrolling the list to its end, so the list's auto fetch works inside it.
 */
public class AbScrollView extends ScrollView {

	private ScrollOverListView mList;

	public AbScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void SetListView(ScrollOverListView list) {
		mList = list;
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		// The end is reached when the visible bottom meets the content's bottom. Example: a height
		// of 800 over a child 2000 tall ends at t = 1200. reachEnd does nothing unless auto fetch
		// is on.
		if (mList != null && getChildCount() > 0 && t + getHeight() >= getChildAt(0).getHeight())
			mList.reachEnd();
	}
}
