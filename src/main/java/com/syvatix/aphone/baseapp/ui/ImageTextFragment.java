/*
 * Shows a shop's picture and signature in a tab. onCreateView inflates the views, reads peopleId
 * from the arguments and queues one request to MyMarketed for the shop's top info. When the reply
 * arrives on the main thread, update() either shows the error or loads the picture with the large
 * options and sets the text. The image loader is created before the request is queued because
 * update() uses it.
 */
package com.syvatix.aphone.baseapp.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvatix.aphone.baseapp.R;
import com.syvatix.aphone.baseapp.common.entity.MessageBag;
import com.syvatix.aphone.baseapp.dao.custom.MyMarketed;
import com.syvatix.aphone.baseapp.model.custom.ShopTopInfo;
import com.syvatix.aphone.baseapp.net.HttpCallback;
import com.syvatix.aphone.baseapp.net.HttpItem;
import com.syvatix.aphone.baseapp.net.HttpQueue;

/**
 * 商户图文: the shop's fourth tab (CustomShopDetails), showing the shop's picture and its words
 * (signature) for the argument peopleId.
 */
public class ImageTextFragment extends ThreadFragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.image_text_fragment, container, false);
		final ImageView img = (ImageView) view.findViewById(R.id.itf_img);
		final TextView txt = (TextView) view.findViewById(R.id.itf_txt);
		// The fragment needs arguments; a missing peopleId reads as 0.
		final long peopleId = getArguments().getLong("peopleId");
		createImageLoaderInstance();
		final HttpItem item = new HttpItem();
		item.callback = new HttpCallback() {
			@Override
			public MessageBag get() {
				return MyMarketed.getInstance().getShopTopInfo(peopleId);
			}

			@Override
			public void update() {
				if (!item.msgBag.isOk) {
					tipMessage(item.msgBag);
					return;
				}
				// On success the bag's item holds a ShopTopInfo.
				ShopTopInfo shop = (ShopTopInfo) item.msgBag.item;
				imageLoader.displayImage(shop.userUpyunUrl, img, getLargeOptions());
				txt.setText(shop.signature);
			}
		};
		mHttpQueue = HttpQueue.getInstance();
		mHttpQueue.download(item);
		return view;
	}
}
