/*
 * Loads the lottery for alId on creation and shows it; if the user has already joined, a second
 * request fetches and shows that join. The join and share buttons set the step field and rerun
 * doWork, which sends one HttpItem per step and handles its result in update. info is set only by
 * the first load and is shared by the later steps. The share box lives in custom dialog 1.
 */
package com.syvatix.aphone.baseapp.activity.activityarea;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvatix.aphone.baseapp.R;
import com.syvatix.aphone.baseapp.activity.LoginActivity;
import com.syvatix.aphone.baseapp.activity.ThreadActivity;
import com.syvatix.aphone.baseapp.activity.common.UMSocialShare;
import com.syvatix.aphone.baseapp.common.entity.MessageBag;
import com.syvatix.aphone.baseapp.common.entity.UserInfo;
import com.syvatix.aphone.baseapp.dao.activityarea.LotteryDetailInfo;
import com.syvatix.aphone.baseapp.model.activityarea.LotteryShare;
import com.syvatix.aphone.baseapp.model.activityarea.MineDetailinfo;
import com.syvatix.aphone.baseapp.net.HttpCallback;
import com.syvatix.aphone.baseapp.net.HttpItem;
import com.syvatix.aphone.baseapp.net.HttpQueue;
import com.syvatix.aphone.baseapp.util.GeneralUtil;
import com.umeng.socialize.controller.UMServiceFactory;

/**
 * 抽奖详情 (opened with alId): the lottery, the signed-in user's own join when there is one, and
 * the join and share buttons (both ask for a login first).
 */
public class Lottery_Details extends ThreadActivity {

	/**
	 * The steps doWork can send; the field doWork holds the step to send next.
	 */
	private enum DoWork {
		INIT, MINE, ACCEDE, SHARE
	}

	private DoWork doWork;
	private String alId;
	/**
	 * Written with its full name because the dao class with the same simple name is imported.
	 */
	private com.syvatix.aphone.baseapp.model.activityarea.LotteryDetailInfo info;
	private UMSocialShare externalShare;
	private TextView txtName, txtDescription, txtPrice, txtStatus, txtCount, txtMine;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.lottery_details);
		createImageLoaderInstance();
		mHttpQueue = HttpQueue.getInstance();
		alId = getIntent().getStringExtra("alId");
		txtName = (TextView) findViewById(R.id.txt_name);
		txtDescription = (TextView) findViewById(R.id.txt_description);
		txtPrice = (TextView) findViewById(R.id.txt_price);
		txtStatus = (TextView) findViewById(R.id.txt_status);
		txtCount = (TextView) findViewById(R.id.txt_count);
		txtMine = (TextView) findViewById(R.id.txt_mine);
		findViewById(R.id.btn_return).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				back();
			}
		});
		findViewById(R.id.btn_join).setOnClickListener(new LoggedIn(DoWork.ACCEDE));
		findViewById(R.id.btn_share).setOnClickListener(new LoggedIn(DoWork.SHARE));
		externalShare = new UMSocialShare(this, UMServiceFactory.getUMSocialService("com.umeng.share"),
				new UMSocialShare.OnExternalShareListener() {
					@Override
					public void shareAppPlatform(int shareType) {
						removeCustomDialog(1);
					}

					@Override
					public void shareCircle() {
					}

					@Override
					public void showShareBox(View dialogView) {
						// Dialog 1 is the one shareAppPlatform closes: centred, full width and 160
						// dp high.
						showDialog(1, dialogView, 160, 0, true, true, false, true);
					}
				});
		doWork = DoWork.INIT;
		doWork();
	}

	/** Runs a step once the lottery is shown and someone is logged in; else opens the login. */
	private class LoggedIn implements View.OnClickListener {
		private final DoWork work;

		LoggedIn(DoWork work) {
			this.work = work;
		}

		@Override
		public void onClick(View v) {
			// A user id of 0 means no one is signed in, so the login screen opens instead.
			if (UserInfo.getUserID() == 0) {
				startActivity(new Intent(Lottery_Details.this, LoginActivity.class));
			} else if (info != null) {
				doWork = work;
				doWork();
			}
		}
	}

	@Override
	public void doWork() {
		showProgressDialog("处理进程...");
		// The step is copied to a final local so the callback handles the step it was started for,
		// even if a later tap changes the field before this reply arrives.
		final DoWork work = doWork;
		final HttpItem item = new HttpItem();
		item.callback = new HttpCallback() {
			@Override
			public MessageBag get() {
				LotteryDetailInfo dao = LotteryDetailInfo.getInstance();
				switch (work) {
					case INIT:
						return dao.getLotteryDetailInfo(alId);
					case MINE:
						return dao.getLotteryInfo(alId);
					case ACCEDE:
						return dao.lotteryAccede(alId);
					default:
						// SHARE falls to the default branch, which reports the platform as
						// "android".
						return dao.shareLotteryInfo(alId, "android");
				}
			}

			@Override
			public void update() {
				updateProgressDialog();
				if (!item.msgBag.isOk) {
					tipMessage(item.msgBag);
					return;
				}
				switch (work) {
					case INIT:
						showLottery((com.syvatix.aphone.baseapp.model.activityarea.LotteryDetailInfo) item.msgBag.item);
						break;
					case MINE:
						MineDetailinfo mine = (MineDetailinfo) item.msgBag.item;
						txtMine.setText("我的参与：" + mine.accedeTime + "　" + mine.resultStr);
						txtMine.setVisibility(View.VISIBLE);
						break;
					case ACCEDE:
						LotteryShare accede = (LotteryShare) item.msgBag.item;
						// The count is raised locally only when the join was accepted, so 12
						// becomes 13人参与; the tips show either way.
						if (accede.canAccede)
							txtCount.setText(++info.lotteryCount + "人参与");
						tipMessage(accede.tips);
						break;
					default:
						LotteryShare share = (LotteryShare) item.msgBag.item;
						// Uses the lottery's name and picture with the reply's tips and link; the
						// listener then shows the box in dialog 1.
						externalShare.showExternalShare(info.name, share.tips, info.upyunUrl, share.shareUrl);
						break;
				}
			}
		};
		mHttpQueue.download(item);
	}

	private void showLottery(com.syvatix.aphone.baseapp.model.activityarea.LotteryDetailInfo lottery) {
		info = lottery;
		imageLoader.displayImage(info.upyunUrl, (ImageView) findViewById(R.id.img_lottery), getLargeOptions());
		txtName.setText(info.name);
		txtDescription.setText(info.description);
		txtPrice.setText(GeneralUtil.doubleDeal(info.groupsPrice) + "元/" + info.unitName);
		// The doubles are compared exactly, so the original price is added only when it differs
		// from the group price.
		if (info.groupsPrice != info.price)
			txtPrice.append("　原价" + GeneralUtil.doubleDeal(info.price) + "元");
		txtStatus.setText(info.statusStr);
		txtCount.setText(info.lotteryCount + "人参与");
		// Chains the MINE request straight after the first load, reusing the same progress dialog.
		if (info.isAccede) {
			doWork = DoWork.MINE;
			doWork();
		}
	}
}
