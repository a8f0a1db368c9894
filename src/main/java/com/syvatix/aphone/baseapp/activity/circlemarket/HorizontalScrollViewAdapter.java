/*
 * Serves the list's pictures as 72 dp square thumbnails. Each call builds a fresh ImageView, loads
 * the picture through the shared loader, and colours the background so the padding forms a frame
 * around selected pictures.
 */
package com.syvatix.aphone.baseapp.activity.circlemarket;

import java.util.List;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.syvatix.aphone.baseapp.R;
import com.syvatix.aphone.baseapp.model.custom.PictureInfo;
import com.syvatix.aphone.baseapp.util.DensityUtil;
import com.syvatix.aphone.baseapp.util.ImageLoaders;

/**
 * The thumbnails of a MyHorizontalScrollView strip: one picture per item, framed when isSelect
 * (already used by a product row).
 */
public class HorizontalScrollViewAdapter extends BaseAdapter {

	private Context context;
	private List<PictureInfo> list;

	public HorizontalScrollViewAdapter(Context context, List<PictureInfo> list) {
		this.context = context;
		this.list = list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids follow the list order.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ImageView image = new ImageView(context);
		int size = DensityUtil.dip2px(72);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
		// The margins are raw pixels, while the size and padding go through DensityUtil.dip2px.
		params.setMargins(4, 4, 4, 4);
		image.setLayoutParams(params);
		image.setScaleType(ImageView.ScaleType.CENTER_CROP);
		int pad = DensityUtil.dip2px(3);
		image.setPadding(pad, pad, pad, pad);
		// The background shows only in the padding around the cropped picture. That gives a 3 dp
		// yellew_b border when isSelect is set and none otherwise.
		image.setBackgroundColor(list.get(position).isSelect ? context.getResources().getColor(R.color.yellew_b) : Color.TRANSPARENT);
		ImageLoaders.getLoader(context).displayImage(list.get(position).imgUrl, image, ImageLoaders.getOptions());
		return image;
	}
}
