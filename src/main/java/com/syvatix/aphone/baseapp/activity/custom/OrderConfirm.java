/*
 * Runs the confirmation screen of a custom order. It loads the order from the server and shows the
 * seller, the design pictures and the delivery choice. The buyer builds a list of spec rows
 * (picture, material, size and an even quantity), then submits the order and moves on to the
 * payment screen. Every server call goes through doWork: the caller sets mDoWork first, and doWork
 * queues an HttpItem whose get() produces a MessageBag and whose update() applies item.msgBag to
 * the views. Quantities typed in the pop-up and row deletions change the list only after a
 * CALCULATE request returns a new amount; shared fields such as totalQuantity, isEdit, isDelete,
 * clickPosition and deletePosition carry the pending change into that callback.
 */
package com.syvatix.aphone.baseapp.activity.custom;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.easemob.chatuidemo.activity.ChatActivity;
import com.syvatix.aphone.baseapp.R;
import com.syvatix.aphone.baseapp.activity.ThreadActivity;
import com.syvatix.aphone.baseapp.activity.circlemarket.HorizontalScrollViewAdapter;
import com.syvatix.aphone.baseapp.activity.common.Consignee_Select;
import com.syvatix.aphone.baseapp.activity.common.UMSocialShare;
import com.syvatix.aphone.baseapp.activity.user.Register_ServiceContract;
import com.syvatix.aphone.baseapp.common.Log;
import com.syvatix.aphone.baseapp.common.entity.MessageBag;
import com.syvatix.aphone.baseapp.customview.MyGridView;
import com.syvatix.aphone.baseapp.customview.MyHorizontalScrollView;
import com.syvatix.aphone.baseapp.customview.MyListView;
import com.syvatix.aphone.baseapp.customview.TouchImageView;
import com.syvatix.aphone.baseapp.model.circlemarket.StandardColorList;
import com.syvatix.aphone.baseapp.model.circlemarket.StandardSizeList;
import com.syvatix.aphone.baseapp.model.custom.ModelProductInfo;
import com.syvatix.aphone.baseapp.model.custom.OrderConfirmInfo;
import com.syvatix.aphone.baseapp.model.custom.PictureInfo;
import com.syvatix.aphone.baseapp.model.custom.StandardListInfo;
import com.syvatix.aphone.baseapp.net.HttpCallback;
import com.syvatix.aphone.baseapp.net.HttpItem;
import com.syvatix.aphone.baseapp.net.HttpQueue;
import com.syvatix.aphone.baseapp.util.DensityUtil;
import com.syvatix.aphone.baseapp.util.GeneralUtil;
import com.syvatix.aphone.baseapp.util.StrUtil;
import com.syvatix.aphone.baseapp.util.WordCountWatcher;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.media.QQShareContent;
import com.umeng.socialize.media.QZoneShareContent;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.sso.QZoneSsoHandler;
import com.umeng.socialize.sso.SinaSsoHandler;
import com.umeng.socialize.sso.TencentWBSsoHandler;
import com.umeng.socialize.sso.UMQQSsoHandler;
import com.umeng.socialize.sso.UMSsoHandler;
import com.umeng.socialize.weixin.controller.UMWXHandler;
import com.umeng.socialize.weixin.media.CircleShareContent;
import com.umeng.socialize.weixin.media.WeiXinShareContent;

import java.util.ArrayList;
import java.util.List;

/***
 * 
 * 订单确认页面
 */
public class OrderConfirm extends ThreadActivity {

	private ImageButton btnReturn;
	private ImageView btnShare;
	private ImageView imgSellerAvatar;
	private TextView txtSellerName;
	private TextView txtSellerPhone;
	private ImageView imgContact;

	private TextView txtSubject;
	private ImageView imgYt;
	private ImageView imgXgt;
	private ImageView imgCkjg;
	private Button btnAdd;

	private MyListView listConfirm;

	private LinearLayout boxToatl;
	private TextView txtQuantity;
	private TextView txtAmount;

	// 配送
	private TextView txtDelivery;
	private TextView txtHold;
	private LinearLayout boxDelivery;

	private LinearLayout boxAddress;
	private TextView txtDeliveryAddress;
	private TextView txtFromTo;
	private TextView txtFreight;

	private LinearLayout boxHold;
	private TextView txtHoldAddress;

	private LinearLayout boxTotalAmount;
	private TextView txtTotalAmount;
	private TextView txtRemark;

	private EditText edtNote;
	private TextView txtNoteRule;
	private Button btnSubmit;
	private ImageView imgGuid;

	// dialog
	private LinearLayout boxColor;// 颜色
	private TextView txtColor;
	private GridView gvMaterial;// 原材料

	private LinearLayout boxSize;// 尺码
	private TextView txtSize;
	private GridView gvSize;

	/**
	 * Preferences file isFirstOrder.ini. Its FIRST flag reads as true until the buyer taps the
	 * guide overlay, which writes false so the guide stays hidden on later visits.
	 */
	private SharedPreferences setting;
	// 用于判断是否显示第一次新手引导
	private boolean isFirstOrder;

	// 分享的界面
	private LinearLayout circle;// 朋友圈
	private LinearLayout txwb;// 腾讯微博
	private LinearLayout wxhy;
	private LinearLayout wxqz;
	private LinearLayout qqhy;
	private LinearLayout qqZone;
	private LinearLayout sina;

	/**
	 * Rebound each time the spec dialog is built. The picker's submit button, shown only when the
	 * picker is opened from that dialog, loads the chosen picture into this view.
	 */
	private ImageView imgModel;// 自定义选择的款式

	/**
	 * Character limit handed to the WordCountWatcher, which pairs the note field with its counter
	 * text.
	 */
	private static final int MAXCOUNT = 60;
	/**
	 * Index of the picture shown in the picker, valid for both listModel and info.listModelPicture
	 * because the two are built in the same order; it is reset to 0 each time the picker opens.
	 */
	private int selectPosition = 0;
	/**
	 * Row whose quantity pop-up was opened most recently.
	 */
	private int clickPosition = 0;
	/**
	 * Read from the intent extra customOrderId and sent with every request except GETSTANDARD,
	 * which is keyed by the seller config instead.
	 */
	private String customOrderId = "";// 订单Id
	/**
	 * customPictureId and modelUrl are both cleared when the spec dialog opens and are filled only
	 * by the picker, so OK in the spec dialog refuses while modelUrl is still empty.
	 */
	private String customPictureId = "";// 款式图ID
	private String modelUrl = "";// 款式图
	/**
	 * Ids selected in the two grids, where an empty string means nothing is chosen; the OK handler
	 * compares them with each quote's psqColorId and psqSizeId to find csqId.
	 */
	private String materialId = "";// 原料Id
	private String sizeId = "";// 尺码
	/**
	 * Quote id matched by the OK handler; it stays empty when no quote fits the current selection.
	 */
	private String csqId = "";// 报价id
	private String materialName = "";// 原料名字
	private String sizeName = "";// 尺码名字
	/**
	 * Set to the id of the first coupon of a loaded order and sent with CALCULATE and SAVEORDER;
	 * when the order lists no coupon it keeps its previous value, which is "" on first load.
	 */
	private String couponId = "";// 禮券ID

	/**
	 * Quantity shown in the spec dialog. It starts at 2, moves in steps of 2 and is not reset
	 * between dialogs, so the next spec dialog opens with the last value used.
	 */
	private int quantity = 2;// 数量

	/**
	 * Shared working value. It holds the order sum for the amount request, but a single row's
	 * quantity while the row's quantity dialog is open.
	 */
	private int totalQuantity = 0;// 总数量

	/** The new quantity of row clickPosition, written to the row once the amount comes back. */
	private int editQuantity;

	/**
	 * Order loaded from the server. DATALOAD, GETDATA and DELETEPRODUCT each replace the whole
	 * object; ProductAdapter reads info.listProduct through this field, so the list follows the
	 * new object once notifyDataSetChanged is called.
	 */
	private OrderConfirmInfo info;

	// adapter
	private ProductAdapter adapter;

	/**
	 * A pending deletion handed to the CALCULATE callback: the row at deletePosition is removed
	 * only if the amount request succeeds, and the flag is cleared on success and on failure.
	 */
	private boolean isDelete = false;
	private int deletePosition;

	private MaterialAdapter materialAdapter;
	private SizeAdapter sizeAdapter;

	/**
	 * isChange comes from the intent and picks GETDATA instead of DATALOAD; isEdit marks a pending
	 * quantity edit that the CALCULATE callback writes to row clickPosition.
	 */
	private boolean isChange = false;
	private boolean isEdit = false;

	/**
	 * Spec lists fetched by GETSTANDARD for info.sellerConfigId. The spec dialog and both grid
	 * adapters change the isOnClick flags of its items in place.
	 */
	private StandardListInfo standardInfo;
	private ModelProductInfo productInfo;
	/**
	 * Last amount returned by CALCULATE, shown in txtTotalAmount.
	 */
	private double totalAmount;// 合计金额

	/** 第三方分享外部参数 **/
	private UMSocialService mController;
	private String shareType = "";// 1：微信，2：微信朋友圈、3：QQ好友、4：QQ空间 5：新浪微博 6 腾讯微博
	private UMSocialShare externalShare;

	/**
	 * Request kinds that doWork dispatches on. doWork takes no argument, so every caller assigns
	 * mDoWork first.
	 */
	private enum DoWork {
		DATALOAD, CALCULATEFREIGHT, GETSTANDARD, SAVEORDER, CALCULATE, DELETEPRODUCT, GETDATA, SHARE
	}

	/**
	 * Read only at the start of doWork, so changing it afterwards does not affect a request
	 * already queued.
	 */
	private DoWork mDoWork;

	/**
	 * initView must run before initData, because initData attaches the adapter to listConfirm and
	 * queues the first request on mHttpQueue; listeners are attached last.
	 */
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.custom_order_confirm);
		initView();
		initData();
		setListener();
	}

	/**
	 * Looks up every static view, reads the first-order flag, and obtains the shared HttpQueue and
	 * image loader used by all later requests and image loads.
	 */
	private void initView() {
		btnReturn = (ImageButton) findViewById(R.id.custom_order_confirm_btnreturn);
		btnShare = (ImageView) findViewById(R.id.btn_share);
		imgSellerAvatar = (ImageView) findViewById(R.id.custom_order_confirm_imgselleravatar);
		txtSellerName = (TextView) findViewById(R.id.custom_order_confirm_txtsellername);
		txtSellerPhone = (TextView) findViewById(R.id.custom_order_confirm_txtsellerphone);

		imgContact = (ImageView) findViewById(R.id.custom_order_confirm_imgcontact);

		txtSubject = (TextView) findViewById(R.id.custom_order_confirm_txtproductdescribe);
		imgYt = (ImageView) findViewById(R.id.custom_order_confirm_imgoriginal);
		imgXgt = (ImageView) findViewById(R.id.custom_order_confirm_imgdesign);

		imgCkjg = (ImageView) findViewById(R.id.img_ckjg);
		btnAdd = (Button) findViewById(R.id.custom_order_confirm_btnadd);

		listConfirm = (MyListView) findViewById(R.id.custom_order_confirm_listorder);

		boxToatl = (LinearLayout) findViewById(R.id.custom_order_confirm_boxtotal);
		txtQuantity = (TextView) findViewById(R.id.custom_order_confirm_txtquantity);
		txtAmount = (TextView) findViewById(R.id.custom_order_confirm_txtamount);

		txtDelivery = (TextView) findViewById(R.id.custom_order_confirm_txtamount_txt_delivery);
		txtHold = (TextView) findViewById(R.id.custom_order_confirm_txtamount_txt_hold);
		boxDelivery = (LinearLayout) findViewById(R.id.custom_order_confirm_txtamount_box_delivery);

		boxAddress = (LinearLayout) findViewById(R.id.box_selectreceiptaddress);
		txtDeliveryAddress = (TextView) findViewById(R.id.txt_receiptaddress);
		txtFromTo = (TextView) findViewById(R.id.txt_from);
		txtFreight = (TextView) findViewById(R.id.txt_freight);

		boxHold = (LinearLayout) findViewById(R.id.custom_order_confirm_txtamount_box_hold);
		txtHoldAddress = (TextView) findViewById(R.id.txt_selleraddress);

		boxTotalAmount = (LinearLayout) findViewById(R.id.box_totalamount);
		txtTotalAmount = (TextView) findViewById(R.id.txt_totalamount);
		txtRemark = (TextView) findViewById(R.id.txt_remark);

		edtNote = (EditText) findViewById(R.id.edt_buyer_note);
		txtNoteRule = (TextView) findViewById(R.id.txt_note_rule);
		btnSubmit = (Button) findViewById(R.id.btn_submit);
		imgGuid = (ImageView) findViewById(R.id.img_guid);

		// The guide overlay is shown only when this flag is true, and only for orders whose
		// canShare is 1.
		setting = getSharedPreferences("isFirstOrder.ini",
				Context.MODE_PRIVATE);
		isFirstOrder = setting.getBoolean("FIRST", true);

		mHttpQueue = HttpQueue.getInstance();
		createImageLoaderInstance();
	}

	/**
	 * The adapter is attached before the request so the list reads the placeholder info until a
	 * response replaces it. isChange chooses getOrderInfoToChange (GETDATA) over getOrderInfo
	 * (DATALOAD); on success both end in bindViewByInfo.
	 */
	private void initData() {
		customOrderId = getIntent().getStringExtra("customOrderId");
		isChange = getIntent().getBooleanExtra("isChange", false);
		info = new OrderConfirmInfo();
		productInfo = new ModelProductInfo();
		adapter = new ProductAdapter(this);// 用于显示配送商品列表
		listConfirm.setAdapter(adapter);
		if (isChange) {
			mDoWork = DoWork.GETDATA;
			doWork();
		} else {
			mDoWork = DoWork.DATALOAD;
			doWork();
		}

		// mController is created in initShareConfig and must exist before UMSocialShare is built
		// with it.
		initShareConfig();
		externalShare = new UMSocialShare(this, mController, mClickAppShare);
	}

	// 初始化分享界面
	private void initShareConfig() {
		// Registers the Sina and Tencent Weibo SSO handlers. onActivityResult later looks them up
		// by request code so they can finish authorisation.
		mController = UMServiceFactory.getUMSocialService("com.umeng.share");
		mController.getConfig().setSsoHandler(new SinaSsoHandler());
		mController.getConfig().setSsoHandler(new TencentWBSsoHandler());
		mController.getConfig().openToast();
	}

	private void setListener() {
		btnReturn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				back();
			}
		});

		// Opens a chat with the seller, passing the seller id as a decimal string together with
		// the name and photo URL from info.
		imgContact.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.putExtra("userId", Long.toString(info.sellerId));
				intent.putExtra("realName", info.sellerReaName);
				intent.putExtra("photoUrl", info.sellerUpyunPhotoUrl);
				intent.setClass(OrderConfirm.this, ChatActivity.class);
				startActivity(intent);
			}
		});

		txtHold.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

			}
		});

		txtDelivery.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

			}
		});

		// The address picker answers through onActivityResult with request code 1210, which
		// retAddress_Select handles; the current receivingId is passed as consigneeId.
		boxAddress.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(OrderConfirm.this,
						Consignee_Select.class);
				intent.putExtra("consigneeId", info.receivingId);
				startActivityForResult(intent, 1210);
			}
		});

		// 原图
		imgYt.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Reuses the gallery layout as a plain viewer for the original image: the
				// thumbnail strip and submit button are hidden and the image fills the dialog. It
				// is shown as dialog 2 with a height of the screen in dip minus 25, and a tap on
				// the image closes it.
				int viewSourceId = R.layout.customorder_gallery_item;
				LayoutInflater mInflater = LayoutInflater
						.from(OrderConfirm.this);
				View largeImgView = mInflater.inflate(viewSourceId, null);
				MyHorizontalScrollView mHorizontalScrollView = (MyHorizontalScrollView) largeImgView
						.findViewById(R.id.id_horizontalScrollView);
				mHorizontalScrollView.setVisibility(View.GONE);
				Button btnSubmit = (Button) largeImgView
						.findViewById(R.id.btn_submit);
				btnSubmit.setVisibility(View.GONE);

				ImageView imgLarge = (ImageView) largeImgView
						.findViewById(R.id.id_content);
				imgLarge.setLayoutParams(new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.FILL_PARENT,
						LinearLayout.LayoutParams.FILL_PARENT));

				int height = DensityUtil.px2dip(OrderConfirm.this.displayHeight) - 25;
				showDialog(2, largeImgView, height, 0, true, true, false, true);
				imageLoader
						.displayImage(info.imgUrl, imgLarge, getLargeOptions());
				imgLarge.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						removeCustomDialog(2);
					}
				});
			}
		});

		// 设计图 款式图
		imgXgt.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Opens the picker for viewing only; with isSelect false its submit button stays
				// hidden.
				showModelPicture(false);
			}
		});

		// A fresh StandardListInfo is assigned before the request; the GETSTANDARD callback
		// replaces it with the server's lists and then opens the spec dialog.
		btnAdd.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				standardInfo = new StandardListInfo();
				mDoWork = DoWork.GETSTANDARD;
				doWork();
			}
		});

		// Checks run in order. In delivery mode 1 a receivingId above 0 is required, and
		// retAddress_Select stores -1 when the picker returns none. At least one row is also
		// required; only then is SAVEORDER queued.
		btnSubmit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (info.deliveryMode == 1 && info.receivingId <= 0) {
					toastMessage("请选择收货地址");
				} else if (info.listProduct.size() == 0) {
					toastMessage("请添加定制规格");
				} else {
					mDoWork = DoWork.SAVEORDER;
					doWork();
				}
			}
		});

		// The note is bounded by MAXCOUNT, with txtNoteRule as the counter view handed to the
		// watcher.
		edtNote.addTextChangedListener(new WordCountWatcher(edtNote,
				txtNoteRule, MAXCOUNT));

		// 新手引导
		imgGuid.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Hides the guide and stores FIRST=false, so the next visit loads isFirstOrder as
				// false.
				imgGuid.setVisibility(View.GONE);
				setting.edit().putBoolean("FIRST", false).commit();
			}
		});

		// The in-page platform box is built on every tap, whether or not likeShareUrl is set; the
		// external share call runs only when it is set. Each platform handler sets shareType,
		// prepares content on mController and then calls AppPlatform, which closes this box.
		btnShare.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (info.likeShareUrl != null) {
					externalShare.showExternalShare("围巾款式投票",
							"亲，我在\"云裳工坊\"定制了围巾，请你帮我参考下，选一个款式！", info.imgUrl,
							info.likeShareUrl);
				}
				LayoutInflater mInflater = LayoutInflater
						.from(OrderConfirm.this);
				View dialogView = mInflater.inflate(
						R.layout.app_dialog_forseller, null);

				// Dialog id 1 is the id that AppPlatform and mClickAppShare pass to
				// removeCustomDialog to close this box.
				showDialog(1, dialogView, 160, 0, true, true, false, true);
				circle = (LinearLayout) dialogView.findViewById(R.id.circle);
				txwb = (LinearLayout) dialogView.findViewById(R.id.txwb);
				wxhy = (LinearLayout) dialogView.findViewById(R.id.wxhy);
				wxqz = (LinearLayout) dialogView.findViewById(R.id.wxqz);
				qqhy = (LinearLayout) dialogView.findViewById(R.id.qqhy);
				qqZone = (LinearLayout) dialogView.findViewById(R.id.qqzone);
				sina = (LinearLayout) dialogView.findViewById(R.id.sina);
				txwb.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						shareType = "6";
						// Tencent Weibo gets plain text (title, message and link joined with
						// CRLF), and shareMedia adds info.imgUrl as the image when it is set.
						mController.setShareContent("围巾款式投票"
								+ "\r\n"
								+ "亲，我在\"云裳工坊\"定制了围巾，请你帮我参考下，选一个款式！"
								+ "\r\n" + info.likeShareUrl);
						shareMedia();
						AppPlatform(SHARE_MEDIA.TENCENT);
					}
				});

				wxhy.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						shareType = "1";
						WXPlatform();
						AppPlatform(SHARE_MEDIA.WEIXIN);
					}
				});
				wxqz.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						shareType = "2";
						WXQPlatform();
						AppPlatform(SHARE_MEDIA.WEIXIN_CIRCLE);
					}
				});
				qqhy.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						shareType = "3";
						QQPlatform();
						AppPlatform(SHARE_MEDIA.QQ);
					}
				});
				qqZone.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						shareType = "4";
						QQZonePlatform();
						AppPlatform(SHARE_MEDIA.QZONE);
					}
				});
				sina.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						shareType = "5";
						// Same text-plus-image preparation as Tencent Weibo, then posted to Sina.
						mController.setShareContent("围巾款式投票" + "\r\n"
								+ "亲，我在\"云裳工坊\"定制了围巾，请你帮我参考下，选一个款式！"
								+ "\r\n" + info.likeShareUrl);
						shareMedia();
						AppPlatform(SHARE_MEDIA.SINA);
					}
				});
			}
		});

		// Shows the vote results by opening the contract screen with a title and info.likeShareUrl
		// as its url extra.
		imgCkjg.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(OrderConfirm.this,
						Register_ServiceContract.class);
				intent.putExtra("title", "投票结果");
				intent.putExtra("url", info.likeShareUrl);// 插入url地址
				startActivity(intent);
			}
		});
	}

	// 点赞
	private void AppPlatform(SHARE_MEDIA AppName) {
		// Closes the platform box, then queues SHARE, which calls likeShare before the post
		// starts. Both post listener bodies are empty, so the SHARE request does not depend on the
		// outcome of the post.
		removeCustomDialog(1);
		mDoWork = DoWork.SHARE;
		doWork();
		mController.postShare(this, AppName, new SocializeListeners.SnsPostListener() {
			@Override
			public void onStart() {

			}

			@Override
			public void onComplete(SHARE_MEDIA platform, int stCode,
					SocializeEntity entity) {

			}
		});

	}

	// 微信好友平台
	private void WXPlatform() {
		// 添加微信平台
		String appId = getString(R.string.share_weixin_appid);
		// The Weixin handler is registered again with the app id from resources on every call. The
		// content carries the title, the message followed by the link, the link as target and
		// info.imgUrl as image.
		UMWXHandler wxHandler = new UMWXHandler(this, appId);
		wxHandler.addToSocialSDK();

		WeiXinShareContent weixinContent = new WeiXinShareContent();
		weixinContent.setTitle("围巾款式投票");
		weixinContent.setShareContent("亲，我在\"云裳工坊\"定制了围巾，请你帮我参考下，选一个款式！"
				+ "\r\n" + info.likeShareUrl);
		weixinContent.setTargetUrl(info.likeShareUrl);
		// If building the UMImage throws, the exception is logged and the content is still set,
		// only without an image.
		try {
			weixinContent.setShareImage(new UMImage(this, info.imgUrl));
		} catch (Exception ex) {
			Log.write(ex);
		}

		mController.setShareMedia(weixinContent);
	}

	// 微信朋友圈
	private void WXQPlatform() {
		// 支持微信朋友圈
		String appId = getString(R.string.share_weixin_appid);
		UMWXHandler wxCircleHandler = new UMWXHandler(this, appId);
		// setToCircle(true) registers this handler for the circle target. Unlike the friend share,
		// the image is attached only when imgUrl is non-null.
		wxCircleHandler.setToCircle(true);
		wxCircleHandler.addToSocialSDK();
		CircleShareContent circleMedia = new CircleShareContent();
		circleMedia.setTitle("围巾款式投票");
		circleMedia.setShareContent("亲，我在\"云裳工坊\"定制了围巾，请你帮我参考下，选一个款式！"
				+ "\r\n" + info.likeShareUrl);
		circleMedia.setTargetUrl(info.likeShareUrl);
		if (info.imgUrl != null) {
			try {
				circleMedia.setShareImage(new UMImage(this, info.imgUrl));
			} catch (Exception ex) {
				Log.write(ex);
			}
		}

		mController.setShareMedia(circleMedia);
	}

	// QQ空间
	private void QQZonePlatform() {
		// 添加QQ空间平台
		QZoneSsoHandler qZoneSsoHandler = new QZoneSsoHandler(this,
				getString(R.string.share_qq_appid),
				getString(R.string.share_qq_appkey));
		// Registers the QQ Zone SSO handler with the QQ app id and key from resources, then sets
		// content whose text joins the title, the message and the link.
		qZoneSsoHandler.addToSocialSDK();

		QZoneShareContent qzone = new QZoneShareContent();
		qzone.setShareContent("围巾款式投票" + "\r\n"
				+ "亲，我在\"云裳工坊\"定制了围巾，请你帮我参考下，选一个款式！" + "\r\n"
				+ info.likeShareUrl);
		try {
			qzone.setShareImage(new UMImage(this, info.likeShareUrl));
		} catch (Exception ex) {
			Log.write(ex);
		}
		qzone.setTargetUrl(info.likeShareUrl);
		mController.setShareMedia(qzone);
	}

	// QQ平台
	private void QQPlatform() {
		// 添加QQ平台
		UMQQSsoHandler qqSsoHandler = new UMQQSsoHandler(this,
				getString(R.string.share_qq_appid),
				getString(R.string.share_qq_appkey));
		// Same QQ app id and key as QQ Zone. The content text joins the title, the message and the
		// link, with info.imgUrl as image and the link as target.
		qqSsoHandler.addToSocialSDK();

		QQShareContent qqShareContent = new QQShareContent();
		qqShareContent.setShareContent("围巾款式投票" + "\r\n"
				+ "亲，我在\"云裳工坊\"定制了围巾，请你帮我参考下，选一个款式！" + "\r\n"
				+ info.likeShareUrl);
		try {
			qqShareContent.setShareImage(new UMImage(this, info.imgUrl));
		} catch (Exception ex) {
			Log.write(ex);
		}

		qqShareContent.setTargetUrl(info.likeShareUrl);
		mController.setShareMedia(qqShareContent);
	}

	/**
	 * Copies info into the static views, so callers assign info first; it also runs after
	 * DELETEPRODUCT and GETDATA, because both replace info.
	 */
	private void bindViewByInfo() {
		imageLoader.displayImage(info.sellerUpyunPhotoUrl, imgSellerAvatar,
				getImageAvatarOptions(100));
		txtSellerName.setText(info.sellerReaName);
		txtSellerPhone.setText(info.sellerMobile);

		txtSubject.setText(info.subject);

		imageLoader.displayImage(info.imgUrl, imgYt, getLargeOptions());
		// The order amount from the server is shown formatted by GeneralUtil.doubleDeal; later
		// CALCULATE results overwrite this text.
		txtTotalAmount
				.setText(GeneralUtil.doubleDeal(info.orderAmount));
		edtNote.setText(info.remark);

		// deliveryMode picks the highlighted toggle. 0 highlights txtHold and shows boxHold; 1
		// highlights txtDelivery and shows boxDelivery with the address. Any other value looks
		// like 1 but writes no address.
		switch (info.deliveryMode) {
		case 0:
			txtHold.setBackgroundColor(getResources().getColor(R.color.yellew_b));
			txtHold.setTextColor(getResources().getColor(R.color.white));
			txtDelivery.setBackgroundColor(Color.TRANSPARENT);
			txtDelivery.setTextColor(getResources().getColor(R.color.black));
			boxHold.setVisibility(View.VISIBLE);
			boxDelivery.setVisibility(View.GONE);
			break;
		case 1:
			txtHold.setBackgroundColor(Color.TRANSPARENT);
			txtHold.setTextColor(getResources().getColor(R.color.black));
			txtDelivery
					.setBackgroundColor(getResources().getColor(R.color.yellew_b));
			txtDelivery.setTextColor(getResources().getColor(R.color.white));
			boxHold.setVisibility(View.GONE);
			boxDelivery.setVisibility(View.VISIBLE);
			// 买家设置过收获地址
			if (info.receivingId != -1) {
				// A receivingId of -1 means no address is set; the address text then keeps
				// whatever it showed before.
				txtDeliveryAddress.setText(info.contactName + "  "
						+ info.contactMobile + "\n" + info.contactAddress);
			}
			break;
		default:
			txtHold.setBackgroundColor(Color.TRANSPARENT);
			txtHold.setTextColor(getResources().getColor(R.color.black));
			txtDelivery
					.setBackgroundColor(getResources().getColor(R.color.yellew_b));
			txtDelivery.setTextColor(getResources().getColor(R.color.white));
			boxHold.setVisibility(View.GONE);
			boxDelivery.setVisibility(View.VISIBLE);
			break;
		}

		// Dials the trimmed seller number with ACTION_CALL, which on Android needs the CALL_PHONE
		// permission; a blank number does nothing. Each bind sets a new listener that replaces the
		// previous one.
		txtSellerPhone.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				if (!StrUtil.isEmpty(txtSellerPhone.getText().toString()
						.trim())) {
					Intent intent = new Intent(Intent.ACTION_CALL, Uri
							.parse("tel:"
									+ txtSellerPhone.getText().toString()
											.trim()));
					startActivity(intent);
				}
			}
		});

		// Redraws the rows, because info may now be a new object whose listProduct the adapter has
		// not drawn yet.
		adapter.notifyDataSetChanged();

	}

	/**
	 * Shows the progress dialog, then builds one HttpItem for the request that mDoWork selects and
	 * queues it. get() produces the MessageBag that update() reads from item.msgBag. Every
	 * update() starts with updateProgressDialog; when isOk is false it shows the message through
	 * tipMessage and leaves the order data unchanged.
	 */
	@Override
	public void doWork() {
		showProgressDialog("...");

		final HttpItem item = new HttpItem();
		switch (mDoWork) {
		// Beyond binding, this sets the share button, guide and results icon, applies the first
		// coupon, and then branches on info.status.
		case DATALOAD:
			item.callback = new HttpCallback() {
				@Override
				public void update() {
					updateProgressDialog();
					if (!item.msgBag.isOk) {
						tipMessage(item.msgBag);
					} else {
						info = (OrderConfirmInfo) item.msgBag.item;
						// 是否显示分享按钮
						if (info.canShare == 1) {
							// canShare 1 shows the share button. The guide also needs
							// isFirstOrder, and the results icon needs an isShare other than 0;
							// any other canShare hides all three.
							btnShare.setVisibility(View.VISIBLE);
							if (isFirstOrder) {
								imgGuid.setVisibility(View.VISIBLE);
							} else {
								imgGuid.setVisibility(View.GONE);
							}

							if (info.isShare == 0) {
								imgCkjg.setVisibility(View.GONE);
							} else {
								imgCkjg.setVisibility(View.VISIBLE);
							}
						} else {
							btnShare.setVisibility(View.GONE);
							imgCkjg.setVisibility(View.GONE);
							imgGuid.setVisibility(View.GONE);
						}

						// 礼券
						if (info.listCouponInfo.size() > 0) {
							// Only the first coupon counts: its remark is shown and its id becomes
							// couponId for later CALCULATE and SAVEORDER calls.
							txtRemark.setVisibility(View.VISIBLE);
							txtRemark.setText(info.listCouponInfo.get(0).couponRemark);
							couponId = info.listCouponInfo.get(0).id;
						} else {
							txtRemark.setText("");
							txtRemark.setVisibility(View.GONE);
						}
						// Status 10, 11 or 12 shows a cancelled notice whose button leaves the
						// page. Status 2 binds the page for editing. Any other value offers to
						// open OrderDetails for the same order, finishing this page, or to leave.
						if (info.status == 10
								|| info.status == 11
								|| info.status == 12) {
							AlertDialog.Builder tipsBox = new AlertDialog.Builder(
									OrderConfirm.this);
							tipsBox.setTitle("提示");
							tipsBox.setMessage("该订单已被取消!");
							tipsBox.setPositiveButton("确定",
									new DialogInterface.OnClickListener() {
										@Override
										public void onClick(
												DialogInterface dialog,
												int which) {
											back();
										}
									});
							tipsBox.show();
						} else if (info.status == 2) {
							bindViewByInfo();
						} else {
							AlertDialog.Builder tipsBox = new AlertDialog.Builder(
									OrderConfirm.this);
							tipsBox.setTitle("提示");
							tipsBox.setMessage("该订单已选定模板，是否查看订单详情?");
							tipsBox.setPositiveButton("确定",
									new DialogInterface.OnClickListener() {
										@Override
										public void onClick(
												DialogInterface dialog,
												int which) {
											Intent intent = new Intent(
													OrderConfirm.this,
													OrderDetails.class);
											intent.putExtra("customOrderId",
													customOrderId);
											startActivity(intent);
											finish();
										}
									});
							tipsBox.setNegativeButton("取消",
									new DialogInterface.OnClickListener() {
										@Override
										public void onClick(
												DialogInterface dialog,
												int which) {
											back();
										}
									});
							tipsBox.show();
						}
					}
				}

				@Override
				public MessageBag get() {
					// The same getOrderInfo call is used by DELETEPRODUCT.
					return com.syvatix.aphone.baseapp.dao.custom.OrderConfirm.getInstance().getOrderInfo(
							customOrderId);
				}
			};
			mHttpQueue.download(item);
			break;
		case GETSTANDARD:
			item.callback = new HttpCallback() {
				@Override
				public void update() {
					updateProgressDialog();
					if (!item.msgBag.isOk) {
						tipMessage(item.msgBag);
					} else {
						// Replaces the placeholder set by btnAdd with the lists from the server
						// before the dialog reads them.
						standardInfo = null;
						standardInfo = (StandardListInfo) item.msgBag.item;
						showProductStandardDialog();
					}
				}

				@Override
				public MessageBag get() {
					// Keyed by info.sellerConfigId, so an order must already be loaded.
					return com.syvatix.aphone.baseapp.dao.custom.OrderConfirm.getInstance().getStandardList(
							info.sellerConfigId);
				}
			};
			mHttpQueue.download(item);
			break;
		case SAVEORDER:
			item.callback = new HttpCallback() {
				@Override
				public void update() {
					updateProgressDialog();

					if (!item.msgBag.isOk) {
						tipMessage(item.msgBag);
					} else {
						// 成功提交订单 跳到核实支付
						Intent it = new Intent(OrderConfirm.this,
								OrderPay.class);
						// The new order id comes back in msgBag.item and is passed on as a string
						// with from=1; this page then finishes.
						it.putExtra("customOrderId", item.msgBag.item.toString());
						it.putExtra("from", 1);
						startActivityForResult(it, 1212);
						finish();
					}
				}

				@Override
				public MessageBag get() {
					// Sends the rows, receivingId, the note text and couponId. The note is read
					// inside get(), so it is whatever the field holds when the queue runs this
					// call.
					return com.syvatix.aphone.baseapp.dao.custom.OrderConfirm.getInstance().saveOrderNew(
							customOrderId, info.listProduct, info.receivingId,
							edtNote.getText().toString(), couponId);
				}
			};
			mHttpQueue.download(item);
			break;
		case CALCULATE:
			item.callback = new HttpCallback() {
				@Override
				public void update() {
					updateProgressDialog();
					if (!item.msgBag.isOk) {
						tipMessage(item.msgBag);
						// On failure both pending flags are cleared, so the next successful
						// CALCULATE does not apply a stale delete or edit.
						isDelete = false;
						isEdit = false;
					} else {
						// The new amount arrives as a Double in msgBag.item.
						totalAmount = (Double) item.msgBag.item;
						txtTotalAmount.setText(GeneralUtil
								.doubleDeal(totalAmount));
						// A pending delete and a pending edit are applied independently, and each
						// flag is cleared once applied.
						if (isDelete) {
							info.listProduct.remove(deletePosition);
							adapter.notifyDataSetChanged();
							isDelete = false;
						}

						if (isEdit) {
							info.listProduct.get(clickPosition).quantity = editQuantity;
							adapter.notifyDataSetChanged();
							isEdit = false;
						}
					}
				}

				@Override
				public MessageBag get() {
					// totalQuantity is read when get() runs, so it must still hold the sum the
					// caller computed; the quantity pop-ups reuse that field while they are open.
					return com.syvatix.aphone.baseapp.dao.custom.OrderConfirm.getInstance().calculateAmount(
							customOrderId, totalQuantity, couponId);
				}
			};
			mHttpQueue.download(item);
			break;
		// Reloads the order with getOrderInfo and rebinds, without the share, coupon and status
		// handling that DATALOAD does.
		case DELETEPRODUCT:
			item.callback = new HttpCallback() {
				@Override
				public void update() {
					updateProgressDialog();
					if (!item.msgBag.isOk) {
						tipMessage(item.msgBag);
					} else {
						info = (OrderConfirmInfo) item.msgBag.item;
						bindViewByInfo();
					}
				}

				@Override
				public MessageBag get() {
					return com.syvatix.aphone.baseapp.dao.custom.OrderConfirm.getInstance().getOrderInfo(
							customOrderId);
				}
			};
			mHttpQueue.download(item);
			break;
		// Share and coupon handling match DATALOAD, but this uses getOrderInfoToChange and binds
		// whatever the status is.
		case GETDATA:
			item.callback = new HttpCallback() {
				@Override
				public void update() {
					updateProgressDialog();
					if (!item.msgBag.isOk) {
						tipMessage(item.msgBag);
					} else {
						info = (OrderConfirmInfo) item.msgBag.item;
						// 是否显示分享按钮
						if (info.canShare == 1) {
							btnShare.setVisibility(View.VISIBLE);
							if (isFirstOrder) {
								imgGuid.setVisibility(View.VISIBLE);
							} else {
								imgGuid.setVisibility(View.GONE);
							}
							if (info.isShare == 0) {
								imgCkjg.setVisibility(View.GONE);
							} else {
								imgCkjg.setVisibility(View.VISIBLE);
							}
						} else {
							btnShare.setVisibility(View.GONE);
							imgCkjg.setVisibility(View.GONE);
							imgGuid.setVisibility(View.GONE);
						}
						// 礼券
						if (info.listCouponInfo.size() > 0) {
							txtRemark.setVisibility(View.VISIBLE);
							txtRemark.setText(info.listCouponInfo.get(0).couponRemark);
							couponId = info.listCouponInfo.get(0).id;
						} else {
							txtRemark.setText("");
							txtRemark.setVisibility(View.GONE);
						}
						bindViewByInfo();
					}
				}

				@Override
				public MessageBag get() {
					return com.syvatix.aphone.baseapp.dao.custom.OrderConfirm.getInstance().getOrderInfoToChange(
							customOrderId);
				}
			};
			mHttpQueue.download(item);
			break;
		// Calls likeShare with 1 and the order id; success reveals the results icon.
		case SHARE:
			item.callback = new HttpCallback() {
				@Override
				public void update() {
					updateProgressDialog();
					if (!item.msgBag.isOk) {
						tipMessage(item.msgBag);
					} else {
						// 将分享图标换成查看结果
						imgCkjg.setVisibility(View.VISIBLE);
					}
				}

				@Override
				public MessageBag get() {
					return com.syvatix.aphone.baseapp.dao.custom.OrderConfirm.getInstance().likeShare(1,
							customOrderId);
				}
			};
			mHttpQueue.download(item);
			break;
		default:
			break;
		}
	}

	// 款式图选择界面
	private void showModelPicture(boolean isSelect) {
		// Picker shown as dialog 2 over info.listModelPicture. With isSelect true the submit
		// button copies the chosen picture into imgModel; otherwise the dialog only views. Picture
		// 0 is read at once, so the list must not be empty.
		int viewSourceId = R.layout.customorder_gallery_item;
		LayoutInflater mInflater = LayoutInflater.from(this);
		View dialogView = mInflater.inflate(viewSourceId, null);
		int height = DensityUtil.px2dip(displayHeight) - 25;

		final TouchImageView imgLarge = (TouchImageView) dialogView.findViewById(R.id.id_content);
		MyHorizontalScrollView mHorizontalScrollView = (MyHorizontalScrollView) dialogView.findViewById(R.id.id_horizontalScrollView);
		Button btnSubmit = (Button) dialogView.findViewById(R.id.btn_submit);
		if (isSelect) {
			btnSubmit.setVisibility(View.VISIBLE);
		} else {
			btnSubmit.setVisibility(View.GONE);
		}

		final List<PictureInfo> listModel = new ArrayList<PictureInfo>();
		// 每次添加对象时，都new一个临时的对象，否则listModel.add(i, pictureInfo);会添加集合（内部实现是指针），但是不会改变内部值，就无法显示
		// 如果为true，则表示已经选择，否则默认为false
		for (int i = 0; i < info.listModelPicture.size(); i++) {
			PictureInfo pictureInfo = new PictureInfo();
			// A picture is marked selected when its id equals the cpId of any row; for example,
			// rows with cpId a and c mark pictures a and c.
			if (info.listProduct.size() != 0) {
				for (int j = 0; j < info.listProduct.size(); j++) {
					if (info.listProduct.get(j).cpId
							.equals(info.listModelPicture.get(i).id)) {
						pictureInfo.isSelect = true;
					}
				}
			}

			pictureInfo.imgUrl = info.listModelPicture.get(i).imgUrl;
			listModel.add(i, pictureInfo);
		}

		HorizontalScrollViewAdapter mAdapter = new HorizontalScrollViewAdapter(
				this, listModel);

		// Opening the picker preselects picture 0 and sets modelUrl and customPictureId from it,
		// so OK in the spec dialog passes even if the buyer never taps a thumbnail.
		selectPosition = 0;
		imageLoader.displayImage(listModel.get(selectPosition).imgUrl,
				imgLarge, getLargeOptions());
		modelUrl = listModel.get(selectPosition).imgUrl;
		customPictureId = info.listModelPicture.get(selectPosition).id;

		mHorizontalScrollView
				.setOnItemClickListener(new MyHorizontalScrollView.OnItemClickListener() {
					public void onClick(View view, int position) {
						// The position indexes listModel and info.listModelPicture alike, so
						// submit and customPictureId read the same picture that is shown.
						selectPosition = position;
						imgLarge.resetZoom();
						imageLoader.displayImage(listModel.get(position).imgUrl,
								imgLarge, imageOptions);

						view.setBackgroundColor(Color.parseColor("#ff0000"));
						modelUrl = listModel.get(position).imgUrl;
						customPictureId = info.listModelPicture.get(position).id;
					}
				});

		// A tap on the large image closes the picker without changing imgModel, but modelUrl and
		// customPictureId keep the last picture shown.
		imgLarge.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				removeCustomDialog(2);
			}
		});

		// The strip gets its adapter before the dialog is shown.
		mHorizontalScrollView.initDatas(mAdapter);
		showDialog(2, dialogView, height, 0, true, true, false, true);

		btnSubmit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Closes the picker and shows the picture at selectPosition in the spec dialog's
				// imgModel.
				removeCustomDialog(2);
				imageLoader.displayImage(
						info.listModelPicture.get(selectPosition).imgUrl,
						imgModel, getLargeOptions());
			}
		});
	}

	// 自定义dialog显示产品详细说明
	private void showProductStandardDialog() {
		// Cleared so that OK refuses until the picker has set a picture for this dialog.
		modelUrl = "";// 初始为空
		customPictureId = "";
		View view = LayoutInflater.from(this).inflate(
				R.layout.product_imgdialog_show, null);

		// The spec dialog takes slot 1 at height 450; the picker and quantity pop-ups it opens use
		// slot 2.
		showDialog(1, view, 450, 0, true, true, false, true);
		LinearLayout boxButtom = (LinearLayout) view
				.findViewById(R.id.box_buttom);
		boxButtom.setVisibility(View.GONE);

		View txtLine = view.findViewById(R.id.txt_spline);
		txtLine.setVisibility(View.GONE);

		ImageView imgCanel = (ImageView) view.findViewById(R.id.img_ceanl);
		imgCanel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				removeCustomDialog(1);
			}
		});
		ImageButton btnMinus = (ImageButton) view.findViewById(R.id.btn_minus);
		ImageButton btnPlus = (ImageButton) view.findViewById(R.id.btn_plus);
		final TextView edtQuantity = (TextView) view
				.findViewById(R.id.edt_count);
		// This box shows the quantity field. The pop-up quantity dialog writes its result into
		// this box and the field, and OK reads the row's quantity from the box.
		edtQuantity.setText(Integer.toString(quantity));

		imgModel = (ImageView) view.findViewById(R.id.dia_productimg);
		TextView txtPrice = (TextView) view.findViewById(R.id.dia_price);
		txtPrice.setVisibility(View.GONE);
		TextView txtCount = (TextView) view.findViewById(R.id.dia_count);
		txtCount.setVisibility(View.GONE);
		TextView txtStandard = (TextView) view
				.findViewById(R.id.dia_colorandsize);
		txtStandard.setVisibility(View.GONE);

		boxSize = (LinearLayout) view.findViewById(R.id.box_size);
		txtSize = (TextView) view.findViewById(R.id.txt_size);
		gvMaterial = (MyGridView) view.findViewById(R.id.gridview);

		boxColor = (LinearLayout) view.findViewById(R.id.box_color);
		txtColor = (TextView) view.findViewById(R.id.txt_color);
		gvSize = (MyGridView) view.findViewById(R.id.gridview2);

		// With no quotes only the toast is shown. The dialog stays open with just the cancel icon
		// wired, since every other listener is set in the else branch.
		if (standardInfo.standardQuoteList.size() == 0) {
			toastMessage("该商品规格已经失效！");
		} else {
			// One spec: type 0 labels boxSize, type 1 labels boxColor, and the other box is
			// hidden. Two specs: both boxes are shown, the first name on boxSize and the second on
			// boxColor. With none, both boxes keep their layout visibility.
			if (standardInfo.standardInfoList.size() > 0) {
				if (standardInfo.standardInfoList.size() == 1) {
					if (standardInfo.standardInfoList.get(0).type == 0) {
						boxSize.setVisibility(View.VISIBLE);
						txtSize.setText(standardInfo.standardInfoList.get(0).name);
					} else {
						boxSize.setVisibility(View.GONE);
					}

					if (standardInfo.standardInfoList.get(0).type == 1) {
						boxColor.setVisibility(View.VISIBLE);
						txtColor.setText(standardInfo.standardInfoList.get(0).name);
					} else {
						boxColor.setVisibility(View.GONE);
					}
				}

				if (standardInfo.standardInfoList.size() == 2) {
					boxSize.setVisibility(View.VISIBLE);
					txtSize.setText(standardInfo.standardInfoList.get(0).name);
					boxColor.setVisibility(View.VISIBLE);
					txtColor.setText(standardInfo.standardInfoList.get(1).name);
				}
			}

			// A single material is preselected, so OK need not demand a choice for it.
			if (standardInfo.standardMaterialList.size() == 1) {
				standardInfo.standardMaterialList.get(0).isOnClick = true;
				materialId = standardInfo.standardMaterialList.get(0).id;
				materialName = standardInfo.standardMaterialList.get(0).psName;
			}

			// gvMaterial lists standardMaterialList and gvSize lists standardSizeList; both
			// adapters draw from the same objects that the click listeners change.
			materialAdapter = new MaterialAdapter(this,
					standardInfo.standardMaterialList);
			sizeAdapter = new SizeAdapter(this, standardInfo.standardSizeList);
			gvMaterial.setAdapter(materialAdapter);
			gvSize.setAdapter(sizeAdapter);

			btnMinus.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Stops at 2. quantity starts at 2 and changes only in steps of 2 or through
					// the pop-up, which accepts only even values, so it stays even.
					if (quantity != 2) {
						quantity = quantity - 2;
						edtQuantity.setText(Integer.toString(quantity));
					}
				}
			});

			btnPlus.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					quantity = quantity + 2;
					edtQuantity.setText(Integer.toString(quantity));
				}
			});

			imgModel.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					showModelPicture(true);
				}
			});

			// Toggles the tapped item and clears every other one, so at most one is selected. For
			// example, with item 0 selected, tapping item 2 selects it, sets materialId and
			// materialName from it and clears item 0; tapping item 2 again clears materialId but
			// keeps materialName.
			gvMaterial.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					standardInfo.standardMaterialList.get(position).isOnClick = !standardInfo.standardMaterialList
							.get(position).isOnClick;
					if (standardInfo.standardMaterialList.get(position).isOnClick) {
						materialId = standardInfo.standardMaterialList.get(position).id;
						materialName = standardInfo.standardMaterialList.get(position).psName;
					} else {
						materialId = "";
					}
					for (int i = 0; i < standardInfo.standardMaterialList.size(); i++) {
						if (i != position) {
							standardInfo.standardMaterialList.get(i).isOnClick = false;
						}
					}
					materialAdapter.notifyDataSetChanged();
				}
			});

			// Same single-selection toggle as the material grid, writing sizeId and sizeName
			// instead.
			gvSize.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					standardInfo.standardSizeList.get(position).isOnClick = !standardInfo.standardSizeList
							.get(position).isOnClick;
					if (standardInfo.standardSizeList.get(position).isOnClick) {
						sizeId = standardInfo.standardSizeList.get(position).id;
						sizeName = standardInfo.standardSizeList.get(position).psName;
					} else {
						sizeId = "";
					}
					for (int i = 0; i < standardInfo.standardSizeList.size(); i++) {
						if (i != position) {
							standardInfo.standardSizeList.get(i).isOnClick = false;
						}
					}
					sizeAdapter.notifyDataSetChanged();
				}
			});

			// Opens the quantity pop-up as dialog 2 on top of the spec dialog, starting from the
			// field's current text.
			edtQuantity.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(final View v) {
					View countDialog = LayoutInflater.from(OrderConfirm.this)
							.inflate(R.layout.confirmorder_quantitydialog,
									null);
					showDialog(2, countDialog, 200, 10, true, true, true, true);
					final EditText edtCount = (EditText) countDialog
							.findViewById(R.id.edt_count);
					edtCount.setText(((TextView) v).getText().toString());
					// While this pop-up is open, totalQuantity holds its working value rather than
					// the order sum.
					totalQuantity = Integer.parseInt(((TextView) v).getText().toString());
					ImageButton btnMinus = (ImageButton) countDialog
							.findViewById(R.id.btn_minus);
					ImageButton btnPlus = (ImageButton) countDialog
							.findViewById(R.id.btn_plus);
					btnMinus.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// Refuses to go below 2 and otherwise steps by 2, mirroring the spec
							// dialog's own minus button.
							if (totalQuantity <= 2) {
								toastMessage("最小订购数为" + 2);
							} else {
								totalQuantity = totalQuantity - 2;
								edtCount.setText(Integer.toString(totalQuantity));
							}
						}
					});
					btnPlus.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							totalQuantity = totalQuantity + 2;
							edtCount.setText(Integer.toString(totalQuantity));
						}
					});
					Button btnCancel = (Button) countDialog
							.findViewById(R.id.btn_cancel);
					btnCancel.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							removeCustomDialog(2);
						}
					});

					Button btnSubmit = (Button) countDialog
							.findViewById(R.id.btn_submit);
					btnSubmit.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// An empty field becomes 2. An odd value keeps the pop-up open with a
							// toast; an even one closes it and updates quantity and the field. For
							// example, 5 is refused and 6 is accepted.
							if (edtCount.getText().toString().equals("")) {
								edtCount.setText("2");
								totalQuantity = 2;
							} else {
								totalQuantity = Integer.parseInt(edtCount
										.getText().toString());
							}

							if (totalQuantity % 2 != 0) {
								toastMessage("订购数只能为双数，请重新选择订购数量");
							} else {
								removeCustomDialog(2);
								quantity = totalQuantity;
								edtQuantity.setText(Integer
										.toString(totalQuantity));
							}
						}
					});

					edtCount.addTextChangedListener(new TextWatcher() {
						@Override
						public void onTextChanged(CharSequence s, int start,
								int before, int count) {
						}

						@Override
						public void beforeTextChanged(CharSequence s,
								int start, int count, int after) {
						}

						@Override
						public void afterTextChanged(Editable s) {
							// Keeps totalQuantity in step with typing, so minus and plus start
							// from the typed value; an empty field counts as 2.
							if (StrUtil.isEmpty(s.toString())) {
								totalQuantity = 2;
							} else {
								totalQuantity = Integer.parseInt(s.toString());
							}
						}
					});
				}
			});

			// OK validates the selection, builds a row, adds it, and sends the new order sum
			// through CALCULATE.
			Button btnEnter = (Button) view.findViewById(R.id.btn_ok);
			btnEnter.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The style check comes first, then spec completeness, then the quote lookup
					// and the duplicate check.
					if (StrUtil.isEmpty(modelUrl)) {
						toastMessage("请先选择定制款式");
					} else {
						// One spec of type 0 needs materialId and type 1 needs sizeId; two specs
						// need both. Each toast names the missing spec by its label.
						if (standardInfo.standardInfoList.size() > 0) {
							if (standardInfo.standardInfoList.size() == 1) {
								if (standardInfo.standardInfoList.get(0).type == 0
										&& StrUtil.isEmpty(materialId)) {
									toastMessage("请选择"
											+ standardInfo.standardInfoList
													.get(0).name);
									return;
								}
								if (standardInfo.standardInfoList.get(0).type == 1
										&& StrUtil.isEmpty(sizeId)) {
									toastMessage("请选择"
											+ standardInfo.standardInfoList
													.get(0).name);
									return;
								}
							}
							if (standardInfo.standardInfoList.size() == 2) {
								if (StrUtil.isEmpty(materialId)) {
									toastMessage("请选择"
											+ standardInfo.standardInfoList
													.get(0).name);
									return;
								}
								if (StrUtil.isEmpty(sizeId)) {
									toastMessage("请选择"
											+ standardInfo.standardInfoList
													.get(1).name);
									return;
								}
							}
						}

						// Finds the quote whose colour id matches materialId and whose size id
						// matches sizeId. If several match, the last one wins; none leaves it empty.
						csqId = "";
						for (int j = 0; j < standardInfo.standardQuoteList
								.size(); j++) {
							if (materialId
									.equals(standardInfo.standardQuoteList
											.get(j).psqColorId)
									&& sizeId
											.equals(standardInfo.standardQuoteList
													.get(j).psqSizeId)) {
								csqId = standardInfo.standardQuoteList.get(j).id;
							}
						}

						// A row with the same quote and the same picture is refused, for example
						// quote q1 with picture p1 twice; the same quote with another picture is
						// allowed.
						if (info.listProduct.size() != 0) {
							for (int i = 0; i < info.listProduct.size(); i++) {
								if (csqId
										.equals(info.listProduct.get(i).csqId)
										&& customPictureId
												.equals(info.listProduct.get(i).cpId)) {
									toastMessage("你已经选了该型号!");
									return;
								}
							}
						}

						// A new object for every row, so earlier rows in info.listProduct keep
						// their own values; quantity comes from the dialog's field text.
						productInfo = new ModelProductInfo();
						productInfo.imgProductUrl = modelUrl;
						productInfo.quantity = Integer.parseInt(edtQuantity
								.getText().toString());
						productInfo.csqId = csqId;
						productInfo.cpId = customPictureId;
						// A product with no spec has no label, one with one spec no second name.
						productInfo.standardStr = standardInfo.standardInfoList.size() == 0 ? ""
								: standardInfo.standardInfoList.size() == 1
								? standardInfo.standardInfoList.get(0).name + ":" + (standardInfo.standardInfoList.get(0).type == 0 ? materialName : sizeName)
								: standardInfo.standardInfoList
								.get(0).name
								+ ":"
								+ materialName
								+ ";"
								+ standardInfo.standardInfoList.get(1).name
								+ ":" + sizeName;

						// The row is added and drawn before the sum checks below run.
						info.listProduct.add(productInfo);
						adapter.notifyDataSetChanged();

						// The sum covers every row including the new one; for example, rows of 2
						// and 4 plus a new 6 give 12, which CALCULATE sends.
						totalQuantity = 0;
						for (int i = 0; i < info.listProduct.size(); i++) {
							totalQuantity = totalQuantity
									+ info.listProduct.get(i).quantity;
						}

						if (totalQuantity % 2 != 0) {
							toastMessage("订购数量必须为双数");
							return;
						}
						if (totalQuantity < 2) {
							toastMessage("订购数量必须大于2");
						}
						// Closes the spec dialog and asks the server for the amount of the new
						// sum.
						removeCustomDialog(1);
						mDoWork = DoWork.CALCULATE;
						doWork();
					}
				}
			});
		}
	}

	/**
	 * Only RESULT_OK is handled, including the SSO callback. 1210 is the address picker; 1212 is
	 * the payment screen, whose status is passed back as this page's result before it closes.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			// 地址选择
			case 1210:
				retAddress_Select(data);
				break;
			case 1212:
				int status = data.getIntExtra("status", 0);
				Intent it = new Intent();
				it.putExtra("status", status);
				setResult(RESULT_OK, it);
				back();
				break;
			default:
				break;
			}

			// Hands the result to the SSO handler registered for this request code, if there is
			// one.
			UMSsoHandler ssoHandler = mController.getConfig().getSsoHandler(
					requestCode);
			if (ssoHandler != null) {
				ssoHandler.authorizeCallBack(requestCode, resultCode, data);
			}
		}
	}

	/**
	 * A missing consigneeId becomes -1; btnSubmit rejects that in delivery mode 1 and
	 * bindViewByInfo treats it as no address.
	 */
	private void retAddress_Select(Intent data) {
		info.receivingId = data.getLongExtra("consigneeId", -1);
		info.contactAddress = data.getStringExtra("consigneeAddress");
		info.contactName = data.getStringExtra("consigneeName");
		info.contactMobile = data.getStringExtra("consigneeMobile");
		txtDeliveryAddress.setText(info.contactName + "  " + info.contactMobile
				+ "\n" + info.contactAddress);
	}

	/**
	 * Rows come straight from info.listProduct through the outer field. Listeners are rebound on
	 * every getView with that row's position and item captured, so a recycled view acts on the row
	 * it now shows.
	 */
	private class ProductAdapter extends BaseAdapter {

		private LayoutInflater inflater;

		public ProductAdapter(Context context) {
			inflater = LayoutInflater.from(context);

		}

		@Override
		public int getCount() {
			return info.listProduct.size();
		}

		@Override
		public Object getItem(int position) {
			return info.listProduct.get(position);
		}

		@Override
		public long getItemId(int position) {

			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			// A new view gets a ViewHolder stored as its tag; a recycled view reuses the holder
			// instead of looking the children up again.
			if (convertView == null) {
				convertView = inflater.inflate(
						R.layout.custom_confirm_list_item, null);
				holder = new ViewHolder();
				holder.imgProduct = (ImageView) convertView
						.findViewById(R.id.img_product);
				holder.imgMinus = (ImageView) convertView
						.findViewById(R.id.img_minus);
				holder.imgPlus = (ImageView) convertView
						.findViewById(R.id.img_plus);
				holder.txtQuantity = (TextView) convertView
						.findViewById(R.id.txt_editquantity);
				holder.txtStandard = (TextView) convertView
						.findViewById(R.id.txt_attar);
				holder.txtDelete = (TextView) convertView
						.findViewById(R.id.txt_delete);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			final ModelProductInfo item = info.listProduct.get(position);
			imageLoader.displayImage(item.imgProductUrl, holder.imgProduct,
					getLargeOptions());
			holder.txtQuantity.setText(Integer.toString(item.quantity));
			holder.txtStandard.setText(item.standardStr);

			holder.txtDelete.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {

					for (int i = 0; i < info.listProduct.size(); i++) {
						totalQuantity = totalQuantity
								+ info.listProduct.get(i).quantity;
					}
					totalQuantity = totalQuantity - item.quantity;
				}
			});

			// Unlike the pop-up, minus and plus change the row at once and then send the new sum;
			// a failed CALCULATE leaves the changed quantity in place.
			holder.imgMinus.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// A row at 2 cannot go lower; for example, rows 4 and 6 with minus on the
					// first become 2 and 6 and send 8.
					if (item.quantity == 2) {
						toastMessage("最小订购数为" + 2);
					} else {
						info.listProduct.get(position).quantity = item.quantity - 2;
						adapter.notifyDataSetChanged();
						totalQuantity = 0;
						for (int i = 0; i < info.listProduct.size(); i++) {
							totalQuantity = totalQuantity
									+ info.listProduct.get(i).quantity;
						}
						mDoWork = DoWork.CALCULATE;
						doWork();
					}
				}
			});

			// For example, rows 2 and 6 with plus on the second become 2 and 8 and send 10.
			holder.imgPlus.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					info.listProduct.get(position).quantity = item.quantity + 2;
					adapter.notifyDataSetChanged();
					totalQuantity = 0;
					for (int i = 0; i < info.listProduct.size(); i++) {
						totalQuantity = totalQuantity
								+ info.listProduct.get(i).quantity;
					}
					mDoWork = DoWork.CALCULATE;
					doWork();
				}
			});

			holder.txtQuantity.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// clickPosition, and isEdit set on submit, are read by the CALCULATE callback,
					// which applies the edited quantity only after the amount request succeeds.
					clickPosition = position;
					View countDialog = LayoutInflater
							.from(OrderConfirm.this).inflate(
									R.layout.confirmorder_quantitydialog, null);
					showDialog(2, countDialog, 200, 10, true, true, true, true);
					final EditText edtCount = (EditText) countDialog
							.findViewById(R.id.edt_count);
					edtCount.setText(Integer
							.toString(info.listProduct.get(position).quantity));
					// totalQuantity holds this row's working value while the pop-up is open;
					// submit recomputes the order sum before CALCULATE.
					totalQuantity = info.listProduct.get(position).quantity;
					ImageButton btnMinus = (ImageButton) countDialog
							.findViewById(R.id.btn_minus);
					ImageButton btnPlus = (ImageButton) countDialog
							.findViewById(R.id.btn_plus);
					btnMinus.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							if (totalQuantity <= 2) {
								toastMessage("最小订购数为" + 2);
							} else {
								totalQuantity = totalQuantity - 2;
								edtCount.setText(Integer.toString(totalQuantity));
							}
						}
					});
					btnPlus.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							totalQuantity = totalQuantity + 2;
							edtCount.setText(Integer.toString(totalQuantity));
						}
					});

					Button btnCancel = (Button) countDialog
							.findViewById(R.id.btn_cancel);
					btnCancel.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							removeCustomDialog(2);
						}
					});

					Button btnSubmit = (Button) countDialog
							.findViewById(R.id.btn_submit);
					btnSubmit.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							if (edtCount.getText().toString().equals("")) {
								edtCount.setText("2");
								totalQuantity = 2;
							} else {
								totalQuantity = Integer.parseInt(edtCount
										.getText().toString());
							}

							// CALCULATE sends the sum of all rows with this row's new quantity and,
							// because isEdit is set, writes it to row clickPosition once the server
							// accepts it.
							if (totalQuantity % 2 != 0) {
								toastMessage("订购数只能为双数，请重新选择订购数量");
							} else {
								removeCustomDialog(2);
								isEdit = true;
								editQuantity = totalQuantity;
								totalQuantity = 0;
								for (int i = 0; i < info.listProduct.size(); i++) {
									totalQuantity = totalQuantity + (i == position ? editQuantity
											: info.listProduct.get(i).quantity);
								}
								mDoWork = DoWork.CALCULATE;
								doWork();
							}
						}
					});

					edtCount.addTextChangedListener(new TextWatcher() {
						@Override
						public void onTextChanged(CharSequence s, int start,
								int before, int count) {
						}

						@Override
						public void beforeTextChanged(CharSequence s,
								int start, int count, int after) {
						}

						@Override
						public void afterTextChanged(Editable s) {
							if (StrUtil.isEmpty(s.toString())) {
								totalQuantity = 2;
							} else {
								totalQuantity = Integer.parseInt(s.toString());
							}
						}
					});
				}
			});

			// This listener replaces the one set earlier on txtDelete. It sends the sum without
			// this row, and the row is removed only when CALCULATE succeeds; for example, rows 2,
			// 4 and 6 with position 0 deleted send 10.
			holder.txtDelete.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					totalQuantity = 0;
					isDelete = true;
					deletePosition = position;
					for (int i = 0; i < info.listProduct.size(); i++) {
						if (i == position) {
						} else {
							totalQuantity = totalQuantity
									+ info.listProduct.get(i).quantity;
						}
					}
					mDoWork = DoWork.CALCULATE;
					doWork();
				}
			});
			return convertView;
		}

		class ViewHolder {
			ImageView imgProduct;
			ImageView imgMinus;
			ImageView imgPlus;
			TextView txtQuantity;
			TextView txtStandard;
			TextView txtDelete;
		}
	}

	/**
	 * Grid over the material list. Selection lives in each item's isOnClick, so
	 * notifyDataSetChanged redraws after a toggle. Items with isCanSelect false are drawn dark
	 * whatever isOnClick holds; selected items are red with white text, the others stroked with
	 * grey text. getItem and getItemId return placeholders because the click listeners index the
	 * list directly.
	 */
	class MaterialAdapter extends BaseAdapter {
		Context context;
		private LayoutInflater mInflater;
		private List<StandardSizeList> _list;

		public MaterialAdapter(Context context, List<StandardSizeList> list) {
			this.context = context;
			this.mInflater = LayoutInflater.from(context);
			this._list = list;
		}

		@Override
		public int getCount() {
			return _list.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			Holder holder = null;

			if (convertView == null) {
				convertView = mInflater.inflate(R.layout.proudect_gridview_item,
						null);
				holder = new Holder();
				holder.boxItem = (LinearLayout) convertView
						.findViewById(R.id.box_item);
				holder.txtName = (TextView) convertView
						.findViewById(R.id.txt_name);
				convertView.setTag(holder);
			} else {
				holder = (Holder) convertView.getTag();
			}

			StandardSizeList standardSizeList = _list.get(position);
			holder.txtName.setText(standardSizeList.psName);
			if (standardSizeList.isCanSelect) {
				holder.boxItem
						.setBackgroundResource(R.drawable.corners_2_stroke_4);
				if (standardSizeList.isOnClick) {
					holder.boxItem.setBackgroundColor(getResources().getColor(
							R.color.red));
					holder.txtName.setTextColor(Color.parseColor("#FFFFFF"));
				} else {
					holder.boxItem
							.setBackgroundResource(R.drawable.corners_2_stroke_4);
					holder.txtName.setTextColor(Color.parseColor("#A3A3A3"));
				}
			} else {
				holder.boxItem.setBackgroundColor(getResources().getColor(
						R.color.anhei));
				holder.txtName.setTextColor(Color.parseColor("#FFFFFF"));
			}

			return convertView;
		}

		public final class Holder {
			public LinearLayout boxItem;
			public TextView txtName;
		}
	}

	/**
	 * Same drawing rules as MaterialAdapter, applied to the size list; getItem and getItemId are
	 * placeholders here too.
	 */
	class SizeAdapter extends BaseAdapter {
		Context context;
		private LayoutInflater mInflater;
		private List<StandardColorList> _list;

		public SizeAdapter(Context context, List<StandardColorList> list) {
			this.context = context;
			this.mInflater = LayoutInflater.from(context);
			this._list = list;
		}

		@Override
		public int getCount() {
			return _list.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			Holder holder = null;

			if (convertView == null) {
				convertView = mInflater.inflate(R.layout.proudect_gridview_item,
						null);
				holder = new Holder();
				holder.boxItem = (LinearLayout) convertView
						.findViewById(R.id.box_item);
				holder.txtName = (TextView) convertView
						.findViewById(R.id.txt_name);
				convertView.setTag(holder);
			} else {
				holder = (Holder) convertView.getTag();
			}

			StandardColorList standardColorList = _list.get(position);
			holder.txtName.setText(standardColorList.psName);

			if (standardColorList.isCanSelect) {
				if (standardColorList.isOnClick) {
					holder.boxItem.setBackgroundColor(getResources().getColor(
							R.color.red));
					holder.txtName.setTextColor(Color.parseColor("#FFFFFF"));
				} else {
					holder.boxItem
							.setBackgroundResource(R.drawable.corners_2_stroke_4);
					holder.txtName.setTextColor(Color.parseColor("#A3A3A3"));
				}
			} else {
				holder.boxItem.setBackgroundColor(getResources().getColor(
						R.color.anhei));
				holder.txtName.setTextColor(Color.parseColor("#FFFFFF"));
			}

			return convertView;
		}

		public final class Holder {
			public LinearLayout boxItem;
			public TextView txtName;
		}
	}

	/**
	 * 设置分享图片
	 */
	private void shareMedia() {
		// Used by the Sina and Tencent Weibo handlers after setShareContent. It attaches
		// info.imgUrl as the image and skips it when null or when building the image throws.
		if (info.imgUrl != null) {
			try {
				mController.setShareMedia(new UMImage(this, info.imgUrl));
			} catch (Exception ex) {
				Log.write(ex);
			}
		}
	}

	/**
	 * Callbacks from UMSocialShare: choosing a platform closes dialog 1, and a request to show the
	 * share box shows the given view as dialog 1 at height 160, the same slot and size as the
	 * in-page box.
	 */
	private UMSocialShare.OnExternalShareListener mClickAppShare = new UMSocialShare.OnExternalShareListener() {

		@Override
		public void shareAppPlatform(int shareType) {
			removeCustomDialog(1);
		}

		@Override
		public void shareCircle() {

		}

		@Override
		public void showShareBox(View shareContentView) {

			showDialog(1, shareContentView, 160, 0, true, true, false, true);
		}
	};
}
