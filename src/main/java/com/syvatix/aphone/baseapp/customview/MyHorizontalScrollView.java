/*
 * A horizontally scrolling strip that builds one view per adapter item in a single LinearLayout
 * child. It reports taps with the item's position.
 */
package com.syvatix.aphone.baseapp.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Adapter;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

/**
 * A horizontal strip of the adapter's views (initDatas); a tap on one tells the
 * OnItemClickListener the view and its position.
 */
public class MyHorizontalScrollView extends HorizontalScrollView {

	public interface OnItemClickListener {
		void onClick(View view, int position);
	}

	private OnItemClickListener mListener;

	public MyHorizontalScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnItemClickListener(OnItemClickListener listener) {
		mListener = listener;
	}

	/** Shows one view of the adapter per item, in a row. */
	public void initDatas(Adapter adapter) {
		// The row is created once and reused; a LinearLayout lays its children out horizontally by
		// default.
		if (getChildCount() == 0)
			addView(new LinearLayout(getContext()));
		LinearLayout row = (LinearLayout) getChildAt(0);
		// Every call rebuilds the whole row from the adapter. Views are never recycled, since
		// convertView is always null.
		row.removeAllViews();
		for (int i = 0; i < adapter.getCount(); i++) {
			// A final copy of the index is captured, so each click listener keeps its own
			// position.
			final int position = i;
			View item = adapter.getView(i, null, row);
			item.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (mListener != null)
						mListener.onClick(v, position);
				}
			});
			row.addView(item);
		}
	}
}
