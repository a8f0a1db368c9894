/*
 * Shows a list of image URLs full screen in a swipeable pager inside a dialog. The owning screen
 * fills the list with ClearImages and AddImage, then calls showDialog with the index of the
 * picture to start on. Each page loads its image through ImageLoaders with the large options, and
 * a tap on any page dismisses the dialog.
 */
package com.syvatix.aphone.baseapp.activity.common;

import java.util.ArrayList;
import java.util.List;

import android.app.Dialog;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.syvatix.aphone.baseapp.activity.BaseActivity;
import com.syvatix.aphone.baseapp.customview.ExtendedViewPager;
import com.syvatix.aphone.baseapp.customview.TouchImageView;
import com.syvatix.aphone.baseapp.util.ImageLoaders;

/**
 * 全屏看大图：界面先 ClearImages、AddImage 加入图片地址，点图时 showDialog(index) 从该张开始翻看；
 * 点一下图片关闭。
 */
public class TouchImageViewing {

	private BaseActivity activity;
	private List<String> urls = new ArrayList<String>();
	/**
	 * Only the most recent dialog is kept here; every page's click handler dismisses whatever this
	 * field holds at the moment of the click.
	 */
	private Dialog dialog;

	public TouchImageViewing(BaseActivity activity) {
		this.activity = activity;
	}

	public void ClearImages() {
		urls.clear();
	}

	public void AddImage(String url) {
		urls.add(url);
	}

	public void showDialog(int index) {
		dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
		ExtendedViewPager pager = new ExtendedViewPager(activity);
		// The adapter gets a copy of urls, so calling ClearImages or AddImage while a dialog is
		// open does not change that dialog's page count.
		pager.setAdapter(new ImageAdapter(new ArrayList<String>(urls)));
		pager.setCurrentItem(index);
		dialog.setContentView(pager);
		dialog.show();
	}

	private class ImageAdapter extends PagerAdapter {
		private List<String> images;

		ImageAdapter(List<String> images) {
			this.images = images;
		}

		@Override
		public int getCount() {
			return images.size();
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// Each page is a new TouchImageView. destroyItem removes it again, and
			// isViewFromObject compares by identity because the view itself serves as the page
			// key.
			TouchImageView image = new TouchImageView(activity);
			ImageLoaders.getLoader(activity).displayImage(images.get(position), image, ImageLoaders.getLargeOptions());
			image.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.dismiss();
				}
			});
			container.addView(image, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
			return image;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}
	}
}
