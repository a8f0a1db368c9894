/*
 * Builds a share box from a layout and wires each of its six target buttons to post the given
 * topic, content and link, plus an optional image, through a UMSocialService. The box is then
 * handed to the listener to display. TARGETS and MEDIA are parallel arrays, so a button's index
 * picks both its platform and its 1-based share type. When the service reports a finished post,
 * the listener is told that share type.
 */
package com.syvatix.aphone.baseapp.activity.common;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;

import com.syvatix.aphone.baseapp.R;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.media.UMImage;

/**
 * 分享框：把分享目标（微信好友、朋友圈、QQ好友、QQ空间、新浪微博、腾讯微博）交给界面显示，
 * 选中一个后把内容交给分享服务，分享完成后回调 shareAppPlatform。
 */
public class UMSocialShare {

	/** The callbacks of the screen that owns the box. */
	public interface OnExternalShareListener {
		/** A share went out; shareType: 1 微信, 2 朋友圈, 3 QQ好友, 4 QQ空间, 5 新浪微博, 6 腾讯微博. */
		void shareAppPlatform(int shareType);

		/** Share to the app's own circle. */
		void shareCircle();

		/** Shows the box (the screens put it in a dialog). */
		void showShareBox(View dialogView);
	}

	/**
	 * Must keep the same order and length as MEDIA, because index i of both arrays describes one
	 * target and share type i + 1 is reported for it. For example, R.id.qqhy at index 2 posts to
	 * SHARE_MEDIA.QQ and reports 3.
	 */
	private static final int[] TARGETS = { R.id.wxhy, R.id.wxqz, R.id.qqhy, R.id.qqzone, R.id.sina, R.id.txwb };
	private static final SHARE_MEDIA[] MEDIA = { SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QQ,
			SHARE_MEDIA.QZONE, SHARE_MEDIA.SINA, SHARE_MEDIA.TENCENT };

	private Activity activity;
	private UMSocialService mController;
	private OnExternalShareListener listener;

	public UMSocialShare(Activity activity, UMSocialService mController, OnExternalShareListener listener) {
		this.activity = activity;
		this.mController = mController;
		this.listener = listener;
	}

	/** Opens the box with the share targets for this content. */
	public void showExternalShare(final String topic, final String content, final String imgUrl, final String url) {
		View box = LayoutInflater.from(activity).inflate(R.layout.app_dialog_forseller, null);
		for (int i = 0; i < TARGETS.length; i++) {
			// A new final on every pass, so each click handler keeps its own number rather than
			// the loop's last one.
			final int shareType = i + 1;
			box.findViewById(TARGETS[i]).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The three parts go out on separate lines joined by CRLF: topic "A", content
					// "B" and url "u" become "A\r\nB\r\nu". A null part is written as the text
					// "null".
					share(MEDIA[shareType - 1], shareType, topic + "\r\n" + content + "\r\n" + url, imgUrl);
				}
			});
		}
		listener.showShareBox(box);
	}

	private void share(SHARE_MEDIA media, final int shareType, String text, String imgUrl) {
		// Content and media are set on the controller itself, so they have to be in place before
		// postShare reads them.
		mController.setShareContent(text);
		if (imgUrl != null)
			mController.setShareMedia(new UMImage(activity, imgUrl));
		mController.postShare(activity, media, new SocializeListeners.SnsPostListener() {
			@Override
			public void onStart() {
			}

			@Override
			public void onComplete(SHARE_MEDIA platform, int stCode, SocializeEntity entity) {
				// Called for each finished post with the type chosen in showExternalShare; stCode
				// and entity are not read here.
				listener.shareAppPlatform(shareType);
			}
		});
	}
}
