/*
 * An image carousel built from a ViewPager with a row of square dots laid over its bottom edge.
 * Slides live in mSlides, and the adapter, the dot row and the click positions are all derived
 * from that list. Any change to the list must therefore be followed by notifyDataSetChanged and
 * showDots, as addView and removeAllViews both do. Autoplay is one runnable posted to this view's
 * own message queue.
 */
package com.syvatix.aphone.baseapp.customview;

import java.util.ArrayList;
import java.util.List;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.syvatix.aphone.baseapp.util.DensityUtil;

/**
 * Advert slideshow: the views given to addView are its slides, shown one at a time in a pager over
 * a line of dots (placed by setPageLineHorizontalGravity). startPlay turns to the next slide every
 * few seconds until stopPlay; a tap on a slide tells the AbOnItemClickListener its position.
 */
public class AbPlayView extends FrameLayout {

	public interface AbOnItemClickListener {
		void onClick(int position);
	}

	/**
	 * Delay in milliseconds between automatic page turns.
	 */
	private static final int DELAY = 4000;
	private final List<View> mSlides = new ArrayList<View>();
	private final ViewPager mPager;
	private final LinearLayout mDots;
	private AbOnItemClickListener mListener;
	private final Runnable mNext = new Runnable() {
		@Override
		public void run() {
			if (mSlides.size() > 1)
				mPager.setCurrentItem((mPager.getCurrentItem() + 1) % mSlides.size());
			// The runnable re-posts itself each time, so autoplay continues until stopPlay removes
			// it.
			postDelayed(this, DELAY);
		}
	};

	public AbPlayView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mPager = new ViewPager(context);
		mPager.setAdapter(new PagerAdapter() {
			@Override
			public int getCount() {
				return mSlides.size();
			}

			@Override
			public boolean isViewFromObject(View view, Object object) {
				return view == object;
			}

			@Override
			public int getItemPosition(Object object) {
				// POSITION_NONE makes the pager drop and rebuild every page after
				// notifyDataSetChanged, so cleared or added slides show up at once.
				return POSITION_NONE;
			}

			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				// The slide view itself becomes the page, so each slide can appear on only one
				// page at a time.
				container.addView(mSlides.get(position));
				return mSlides.get(position);
			}

			@Override
			public void destroyItem(ViewGroup container, int position, Object object) {
				container.removeView((View) object);
			}
		});
		mPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				// The dots are rebuilt on every page change, so the white dot always follows the
				// current page.
				showDots();
			}
		});
		// super.addView is used here to skip this class's addView override, which would otherwise
		// treat the pager and the dot row as slides.
		super.addView(mPager, -1, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		mDots = new LinearLayout(context);
		super.addView(mDots, -1, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.RIGHT));
	}

	public void setOnItemClickListener(AbOnItemClickListener listener) {
		mListener = listener;
	}

	/** Places the dots along the bottom: Gravity.LEFT, CENTER or RIGHT. */
	public void setPageLineHorizontalGravity(int gravity) {
		((LayoutParams) mDots.getLayoutParams()).gravity = Gravity.BOTTOM | gravity;
		// BOTTOM is always kept, so only the horizontal position of the dot row changes.
		mDots.requestLayout();
	}

	/** Adds a slide. */
	@Override
	public void addView(View slide) {
		// The click position is the slide's index at the time it was added. After removeAllViews
		// the numbering starts again at 0.
		final int position = mSlides.size();
		slide.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mListener != null)
					mListener.onClick(position);
			}
		});
		mSlides.add(slide);
		// The pager and dot row stay as the frame's children; only the slide list changes.
		mPager.getAdapter().notifyDataSetChanged();
		showDots();
	}

	/** Removes all slides. */
	@Override
	public void removeAllViews() {
		// Only the slides are cleared; the pager and the dot row stay in the frame.
		mSlides.clear();
		mPager.getAdapter().notifyDataSetChanged();
		showDots();
	}

	public void startPlay() {
		// Any pending turn is removed first, so calling startPlay twice does not double the speed.
		// The first turn comes a full delay after the call.
		removeCallbacks(mNext);
		postDelayed(mNext, DELAY);
	}

	public void stopPlay() {
		removeCallbacks(mNext);
	}

	private void showDots() {
		mDots.removeAllViews();
		// Each dot is 6dp square, with 3dp of space on each side and 6dp above and below.
		int size = DensityUtil.dip2px(6);
		for (int i = 0; i < mSlides.size(); i++) {
			View dot = new View(getContext());
			dot.setBackgroundColor(i == mPager.getCurrentItem() ? Color.WHITE : Color.GRAY);
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(size, size);
			lp.setMargins(size / 2, size, size / 2, size);
			mDots.addView(dot, lp);
		}
	}
}
