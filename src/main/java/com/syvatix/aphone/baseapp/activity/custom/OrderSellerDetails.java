/*
 * Shows a seller's view of one custom order and lets the seller share it, close it with a reason,
 * chat with the buyer or open the shop and logistics screens. The order id and buyer details come
 * from the launching Intent, and every onResume reloads the order and binds it into the views
 * through bindViewByInfo. Each network action sets mDoWork and calls doWork, which queues an
 * HttpItem on the shared HttpQueue. Its callback's get() builds the MessageBag and its update()
 * dismisses progress, then either shows the error or applies the result. Two list adapters read
 * the orders and times fields, which each successful load replaces.
 */
package com.syvatix.aphone.baseapp.activity.custom;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.easemob.chatuidemo.activity.ChatActivity;
import com.syvatix.aphone.baseapp.R;
import com.syvatix.aphone.baseapp.activity.BaseActivity;
import com.syvatix.aphone.baseapp.activity.ThreadActivity;
import com.syvatix.aphone.baseapp.activity.common.LogisticsQuery;
import com.syvatix.aphone.baseapp.activity.common.TouchImageViewing;
import com.syvatix.aphone.baseapp.activity.common.UMSocialShare;
import com.syvatix.aphone.baseapp.activity.common.UMSocialShare.OnExternalShareListener;
import com.syvatix.aphone.baseapp.common.ActivityTaskManager;
import com.syvatix.aphone.baseapp.common.entity.MessageBag;
import com.syvatix.aphone.baseapp.customview.MyListView;
import com.syvatix.aphone.baseapp.dao.custom.Order;
import com.syvatix.aphone.baseapp.model.custom.OrderDetail;
import com.syvatix.aphone.baseapp.model.custom.OrderInfo;
import com.syvatix.aphone.baseapp.model.custom.OrderShare;
import com.syvatix.aphone.baseapp.net.HttpCallback;
import com.syvatix.aphone.baseapp.net.HttpItem;
import com.syvatix.aphone.baseapp.net.HttpQueue;
import com.syvatix.aphone.baseapp.util.GeneralUtil;
import com.syvatix.aphone.baseapp.util.WordCountWatcher;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.sso.SinaSsoHandler;
import com.umeng.socialize.sso.TencentWBSsoHandler;
import com.umeng.socialize.sso.UMSsoHandler;

import java.util.ArrayList;
import java.util.List;

/// <summary>
/// 定制订单详情
/// </summary>
public class OrderSellerDetails extends ThreadActivity{
	/**
	 * The three actions doWork can dispatch; callers set mDoWork first and then call doWork.
	 */
	private enum DoWork{dataLoad,share,close};
	
	/**
	 * Assigned to this in initData and used as the Context for intents, inflaters and the share
	 * helper; the click listeners only read it on click, after initData has run.
	 */
	private BaseActivity mActivity;
	
	private ImageButton btnReturn;
	private ImageView btnShare;
	
	/**
	 * Copied from OrderInfo.buyerId on each successful load, so shop and chat clicks before the
	 * first load pass 0.
	 */
	private long buyerid;
	/**
	 * Read from the "customOrderId" extra; every request (load, share, close) is keyed by it.
	 */
	private String orderId;
	private String buyerName;
	private String buyerMobile;
	private String buyerAvatar;
	
	private View boxSeller;
	private ImageView imgBuyerAvatar;
	private TextView txtBuyerName;
	private TextView txtBuyerMobile;
	private TextView txtDeliveryInfo;
	private View boxIM;
	private TextView txtSubject;
	/**
	 * Three picture slots in the order original, effect, object; boxs[i] is the frame for imgs[i],
	 * and bindViewByInfo fills them by picture index.
	 */
	View[] boxs = new View[3];
	ImageView[] imgs = new ImageView[3];
	
	private MyListView lstOrder;
	private ItemAdapter adapter;
	
	private View boxAmount;
	private TextView txtTotalQuantity;
	private TextView txtTotalAmount;
	
	private View boxDetails;
	private TextView btnLeft;
	private TextView btnChange;
	private TextView btnRight;
	/**
	 * Close reason typed in the reason dialog and sent by close(); emptied each time the dialog
	 * opens.
	 */
	private String statusRemark;
	
	private View boxCloseReason;
	private TextView txtCloseReason;
	
	private View boxLogisticsDetails;
	private MyListView lstTime;
	private TimeAdapter tAdapter;
	
	private TextView txtOrderNo;
	private TextView txtOrderAmount;
	
	private View boxCoupon;//优惠券区域
	private TextView txtCouponAmount;
	private TextView txtCouponRemark;
	
	private View boxSelf;
	private TextView txtContact;
	private TextView txtContactMoblie;
	private TextView txtContactAddress;
	
	private View boxExpress;
	private TextView txtConsignee;
	private TextView txtConsigneeMobile;
	private TextView txtConsigneeAddress;
	private TextView txtFreightCompany;
	private TextView txtFreightNumber;
	private TextView txtFreight;
	
	private TextView txtRight;//右边按钮

	private TextView txtNote;
	
	/**
	 * Replaced by reference on each load rather than mutated; ItemAdapter reads this field on
	 * every call, so notifyDataSetChanged is enough to show the new list.
	 */
	private List<OrderDetail> orders;
	
	private TouchImageViewing tiViewing;
	private List<OrderInfo.Time> times;
	
	/**
	 * Only set in the express-delivery branch of bindViewByInfo and passed to LogisticsQuery;
	 * stays 0 for self-pickup orders.
	 */
	private long productOrderId;

	private DoWork mDoWork;
    /**
     * Cached after the first successful share request, so later share taps open the share box
     * without another request.
     */
    private OrderShare orderShare;
	private UMSocialShare externalShare;
	private UMSocialService mController;

	/**
	 * Share callbacks: the share box is shown as custom dialog 1, and choosing a platform removes
	 * that same dialog.
	 */
	private OnExternalShareListener mClickAppShare = new OnExternalShareListener() {
		public void showShareBox(View dialogView) {
			showDialog(1,dialogView,160,0,true,true,false,true); 
		}
		
		public void shareCircle() {

		}

		public void shareAppPlatform(int _shareType) {
			  removeCustomDialog(1);
		}
	};

	/**
	 * initShareConfig must run before initData because UMSocialShare is built with mController.
	 * initView must run before setListener because the listeners attach to views found there. The
	 * first data load happens in onResume, not here.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.custom_orderseller_details);
		super.createImageLoaderInstance();
		initShareConfig();
		initView();
		setListener();
		initData();
	
	}
	

	private void initView(){
		btnReturn = (ImageButton)findViewById(R.id.cosd_btnreturn);
		btnShare = (ImageView)findViewById(R.id.cosd_btnshare);
		
		boxSeller = findViewById(R.id.cosd_boxtrader);
		imgBuyerAvatar = (ImageView)findViewById(R.id.cosd_imgavatar);
		txtBuyerName = (TextView)findViewById(R.id.cosd_txttradername);
		txtBuyerMobile = (TextView)findViewById(R.id.cosd_txttradermobile);
		txtDeliveryInfo = (TextView)findViewById(R.id.cosd_txtdelivery);
		boxIM = findViewById(R.id.cosd_boxim);
		txtSubject = (TextView)findViewById(R.id.cosd_txtsubject);
		boxs[0] = findViewById(R.id.cosd_boxoriginal);
		imgs[0] = (ImageView)findViewById(R.id.cosd_imgoriginal);
		boxs[1] = findViewById(R.id.cosd_boxeffect);
		imgs[1] = (ImageView)findViewById(R.id.cosd_imgeffect);
		boxs[2] = findViewById(R.id.cosd_boxobject);
		imgs[2] = (ImageView)findViewById(R.id.cosd_imgobject);
		
		lstOrder = (MyListView)findViewById(R.id.cosd_orderlist);
		lstOrder.setDivider(null);
	 	lstOrder.setDividerHeight(0);
		
		boxAmount = findViewById(R.id.cosd_boxamount);
		txtTotalQuantity = (TextView)findViewById(R.id.cosd_txttotalquantity);
		txtTotalAmount = (TextView)findViewById(R.id.cosd_txttotalamount);
		
		boxDetails = findViewById(R.id.cosd_boxdetails);
		btnLeft = (TextView)findViewById(R.id.cosd_btnleft);
		btnChange = (TextView)findViewById(R.id.cosd_btnchange);
		btnRight = (TextView)findViewById(R.id.cosd_btnright);
		txtRight = (TextView)findViewById(R.id.cosd_txtright);
		
		boxCloseReason = findViewById(R.id.cosd_boxclosereason);
		txtCloseReason = (TextView)findViewById(R.id.cosd_txtclosereason);
		
		boxLogisticsDetails = findViewById(R.id.cosd_boxlogisticsdetails);
		lstTime = (MyListView)findViewById(R.id.cosd_timelist);
		lstTime.setDivider(null);
		lstTime.setDividerHeight(0);
		
		txtOrderNo = (TextView)findViewById(R.id.cosd_txtorderno);
		txtOrderAmount = (TextView)findViewById(R.id.cosd_txtorderamount);
		
		boxCoupon = findViewById(R.id.cosd_boxcoupon);
		txtCouponAmount = (TextView)findViewById(R.id.cosd_txtcouponamount);
		txtCouponRemark = (TextView)findViewById(R.id.cosd_txtcouponremark);
		
		boxSelf = findViewById(R.id.cosd_boxself);
		txtContact = (TextView)findViewById(R.id.cosd_txtcontact);
		txtContactMoblie = (TextView)findViewById(R.id.cosd_txtcontactmoblie);
		txtContactAddress = (TextView)findViewById(R.id.cosd_txtcontactaddress);
		
		boxExpress = findViewById(R.id.cosd_boxexpress);
		txtConsignee = (TextView)findViewById(R.id.cosd_txtconsignee);
		txtConsigneeMobile = (TextView)findViewById(R.id.cosd_txtconsigneemoblie);
		txtConsigneeAddress = (TextView)findViewById(R.id.cosd_txtconsigneeaddress);
		txtFreightCompany = (TextView)findViewById(R.id.cosd_txtfreightcompany);
		txtFreightNumber = (TextView)findViewById(R.id.cosd_txtfreightnumber);
		txtFreight = (TextView)findViewById(R.id.cosd_txtfreight);
		txtNote = (TextView)findViewById(R.id.cosd_txtnote);
		
	}
	
	/**
	 * Handed to OrderSellerOpreate in bindViewByInfo; its close callback ignores the position and
	 * opens the close-reason dialog.
	 */
	private IOrderSellerProcess process= new  IOrderSellerProcess(){
		@Override
		public void close(int position) {
			showApplyReasonDialog("请填写关闭理由",DoWork.close);
		}

		//填写理由后提交
		private void showApplyReasonDialog(String title, DoWork _doWork){
			View dialog = getLayoutInflater().inflate(R.layout.pop_order_applyreason, null);
			// The reason dialog uses custom dialog id 2, which both buttons remove.
			showDialog(2,dialog,300,50,true,true,false,true);
			TextView txtTitle = (TextView)dialog.findViewById(R.id.pop_order_applyreason_txttitle);
			EditText edtReason = (EditText)dialog.findViewById(R.id.pop_order_applyreason_edtreason);
			TextView txtRule = (TextView)dialog.findViewById(R.id.pop_order_applyreason_txtrule);
			Button btnCancel = (Button)dialog.findViewById(R.id.pop_order_applyreason_btncancel);
			Button btnSubmit = (Button)dialog.findViewById(R.id.pop_order_applyreason_btnsubmit);
			txtTitle.setText(title);
			// Clears any earlier reason so a previous entry is never sent with a new close.
			statusRemark = "";
			// WordCountWatcher is given the edit box, the rule label and the value 99.
			edtReason.addTextChangedListener(new WordCountWatcher(edtReason, txtRule, 99));
			btnCancel.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					removeCustomDialog(2);
				}
			});
			btnSubmit.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// The dialog is removed first, then the trimmed text is read; an empty reason
					// is not rejected here and is sent as is.
					removeCustomDialog(2);
					statusRemark = edtReason.getText().toString().trim();
					// The action comes from the caller, so the same dialog can drive any DoWork
					// value.
					mDoWork = _doWork;
					doWork();
				}
			});
		}
	};
	
	private void setListener(){ 
		
		btnReturn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				back();
			} 
		});
		
		// With a cached orderShare the share box opens at once; otherwise a share request is
		// queued and share() opens the box when it returns.
		btnShare.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				if(orderShare != null){
					externalShare.showExternalShare(orderShare.topic, orderShare.content, orderShare.imgUrl, orderShare.url);
				}else{
				  	mDoWork=DoWork.share;
					doWork();
				  }
			}
		});
		
		boxSeller.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent=new Intent();
				intent.setClass(mActivity, CustomShopDetails.class);
				// Asks ActivityTaskManager to drop any entry under this key before starting a
				// fresh shop screen.
				ActivityTaskManager.getInstance().removeActivity("activity.custom.CustomShopDetails");
				intent.putExtra("peopleId",buyerid);
				startActivity(intent);
			}
		});
		
		boxIM.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				// The buyer id is passed to ChatActivity as a string, along with the name and
				// avatar from the Intent.
				intent.putExtra("userId", Long.toString(buyerid));
				intent.putExtra("realName", buyerName);
				intent.putExtra("photoUrl", buyerAvatar);
				intent.setClass(mActivity, ChatActivity.class);
				startActivity(intent);
			}
		});
		
		txtContactMoblie.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				// ACTION_DIAL opens the dialer with the number filled in; no call is placed
				// without the user.
				Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:"+txtContactMoblie.getText()));
				startActivity(intent);
			}
		});
		
		boxLogisticsDetails.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mActivity,LogisticsQuery.class);
				intent.putExtra("productOrderId",productOrderId);
				startActivity(intent);
			}
		});

	}
	
	/**
	 * Buyer name, mobile and avatar come only from the extras and are never refreshed from the
	 * server. Both lists start empty, so the adapters report 0 rows until the first load.
	 */
	private void initData(){
		Intent intent = getIntent();
		orderId = intent.getStringExtra("customOrderId");
		buyerName = intent.getStringExtra("buyerName");
		buyerMobile = intent.getStringExtra("buyerMobile");
		buyerAvatar = intent.getStringExtra("buyerAvatar");
		
		mActivity=this;
		mHttpQueue=HttpQueue.getInstance();
		
		tiViewing=new TouchImageViewing(mActivity);
		
		orders=new ArrayList<OrderDetail>();
		adapter=new ItemAdapter();
    	lstOrder.setAdapter(adapter);
		
		times=new ArrayList<OrderInfo.Time>();
    	tAdapter=new TimeAdapter();
    	lstTime.setAdapter(tAdapter);
    	
    	// Uses mController, so this depends on initShareConfig having run earlier in onCreate.
    	externalShare=new UMSocialShare(mActivity,mController,mClickAppShare);
    	
	}

	/*初始化分享信息*/
	private void initShareConfig(){
		//分享
		mController = UMServiceFactory.getUMSocialService("com.umeng.share");
		// 添加新浪SSO授权
		mController.getConfig().setSsoHandler(new SinaSsoHandler());
		// 添加腾讯微博SSO授权
		mController.getConfig().setSsoHandler(new TencentWBSsoHandler());
		mController.getConfig().openToast();
	}
	
	/**
	 * A progress dialog is shown before the switch; each of the three request methods dismisses it
	 * through updateProgressDialog in its callback.
	 */
	@Override
	public void doWork(){
		showProgressDialog("");
		switch(mDoWork){
			case dataLoad:
				dataLoad();
				break;
			case share:
				share();
				break;
			case close:
				close();
				break;
	     default:
	    	 break;
		}
	}
	
	/**
	 * Reloads on every return to the foreground, for example after chat, logistics or the shop
	 * screen, so status changes made elsewhere show up.
	 */
	@Override
	public void onResume(){
		super.onResume();
		mDoWork=DoWork.dataLoad;
		doWork();
	}
	
	/**
	 * Passes the result to the SSO handler registered for requestCode, if any, so Sina or Tencent
	 * authorization can finish.
	 */
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
			 UMSsoHandler ssoHandler = mController.getConfig().getSsoHandler(requestCode);
			  if(ssoHandler != null)
			 ssoHandler.authorizeCallBack(requestCode, resultCode, data);
	}
	
	/*数据载入*/
	private void dataLoad(){
		// get() asks Order for the order info by orderId and displayWidth; update() binds it or
		// shows the message.
		HttpItem item=new HttpItem();
		item.callback=new HttpCallback() {
			@Override
			public void update() {
				updateProgressDialog();
				
				// On failure only a message is shown, and the views keep whatever the last
				// successful load bound.
				if(!item.msgBag.isOk)
					tipMessage(item.msgBag);
				else
					bindViewByInfo((OrderInfo)item.msgBag.item);
			}
			
			@Override
			public MessageBag get(){
				return Order.getInstance().getOrderInfo(orderId,displayWidth);
			}
		};
		mHttpQueue.download(item);
	}
	
	/*分享*/
	private void share(){
		HttpItem item=new HttpItem();
		item.callback=new HttpCallback() {
			@Override
			public void update() {
				updateProgressDialog();
				if(!item.msgBag.isOk)
					tipMessage(item.msgBag);
				else{
					//详情页分享
					orderShare = (OrderShare) item.msgBag.item;
					// The box opens right after the first fetch, so a single tap both fetches and
					// shows.
					externalShare.showExternalShare(orderShare.topic,orderShare.content,orderShare.imgUrl,orderShare.url);
				}
			}

			@Override
			public MessageBag get(){
				return Order.getInstance().getOrderShare(orderId);
			}
		};
		mHttpQueue.download(item);	
	}
	
	/*关闭*/
	private void close(){
		HttpItem item=new HttpItem();
		item.callback=new HttpCallback() {
			@Override
			public void update() {
				updateProgressDialog();
				if(!item.msgBag.isOk)
					tipMessage(item.msgBag);
				else{
					// After a successful close the screen shows a tip and returns with back().
					tipMessage("关闭订单成功");
					back();
				}
			}
			
			@Override
			public MessageBag get(){
				return Order.getInstance().close(orderId,statusRemark);
			}
		};
		mHttpQueue.download(item);
	}
	
	/**
	 * Rebinds the whole screen from one OrderInfo. All three picture slots are hidden first, so a
	 * reload with fewer pictures leaves no stale slot. For example, 2 pictures make boxs[0] and
	 * boxs[1] visible and keep boxs[2] hidden. The viewer is cleared before images are added, so
	 * index i in OnImageClickListener matches the i-th big image.
	 */
	private void bindViewByInfo(OrderInfo orderInfo){
		buyerid=orderInfo.buyerId;
		txtBuyerName.setText(buyerName);
		txtBuyerMobile.setText(buyerMobile);
		imageLoader.displayImage(orderInfo.sellerUpyunPhotoUrl, imgBuyerAvatar, getImageAvatarOptions(200));
		txtDeliveryInfo.setText(orderInfo.deliveryInfo);
		
		for(View view : boxs){
			view.setVisibility(View.INVISIBLE);
		}		
		tiViewing.ClearImages();
		for(int i=0;i<orderInfo.pictureList.size();i++){
			boxs[i].setVisibility(View.VISIBLE);
			imageLoader.displayImage(orderInfo.pictureList.get(i).imgUrl, imgs[i], imageOptions);		
			tiViewing.AddImage(orderInfo.pictureList.get(i).bigImgUrl);
			imgs[i].setOnClickListener(new OnImageClickListener(i));

		}
		
		orders = orderInfo.orderDetailList;
		adapter.notifyDataSetChanged();
		
		txtSubject.setText(orderInfo.subject);
		
		//操作状态  status & 标志type(0:代表sellerdetails)
		OrderSellerOpreate opreate=new OrderSellerOpreate(process,true);
		opreate.setView(btnLeft,btnChange,btnRight,txtRight);
		opreate.setListener(orderInfo.status,0);
		
		// 关闭理由
		if(!orderInfo.statusRemark.equals("")){
			boxCloseReason.setVisibility(View.VISIBLE);
			txtCloseReason.setText(orderInfo.statusRemark);
		}
		
		// The amount, details, logistics, coupon, delivery and timeline sections are only filled
		// when totalAmount is above zero; otherwise they keep the visibility they had before.
		if(orderInfo.totalAmount>0){
			boxAmount.setVisibility(View.VISIBLE);
			boxDetails.setVisibility(View.VISIBLE);
		 	txtTotalQuantity.setText(Integer.toString(orderInfo.orderProductCount));
			txtTotalAmount.setText(GeneralUtil.doubleRound(orderInfo.totalAmount));
			//物流信息
			if(!orderInfo.logisticsId.equals("")){
				boxLogisticsDetails.setVisibility(View.VISIBLE);
			}
			txtOrderNo.setText(orderInfo.orderNumber);
			txtOrderAmount.setText(GeneralUtil.doubleRound(orderInfo.totalAmount) +"元");
			// The coupon box appears for any nonzero couponAmount, negative included.
			if(orderInfo.couponAmount!=0)
			{
				boxCoupon.setVisibility(View.VISIBLE);
				txtCouponAmount.setText(GeneralUtil.doubleRound(orderInfo.couponAmount)+"元");
				txtCouponRemark.setText("优惠券折扣");
			}
			
			// deliveryMode 0 means self pickup; any other value is shown as express delivery with
			// freight details.
			if(orderInfo.deliveryMode==0){
				// 自取信息
				boxSelf.setVisibility(View.VISIBLE);
				boxExpress.setVisibility(View.GONE);
				txtContact.setText(orderInfo.contactName);
				txtContactMoblie.setText(orderInfo.contactMobile);
				txtContactAddress.setText(orderInfo.contactAddress);
			}else{
				// 物流信息
				boxSelf.setVisibility(View.GONE);
				boxExpress.setVisibility(View.VISIBLE);
				txtConsignee.setText(orderInfo.contactName);
				txtConsigneeMobile.setText(orderInfo.contactMobile);
				txtConsigneeAddress.setText(orderInfo.contactAddress);
				txtFreightCompany.setText(orderInfo.logisticsCompany);
				txtFreightNumber.setText(orderInfo.logisticsNumber);
				txtFreight.setText(orderInfo.logisticsRoutes);
				productOrderId= orderInfo.productOrderId;
			}
			txtNote.setText(orderInfo.remark);
			//时间轨迹
			times=orderInfo.timeList;
			tAdapter.notifyDataSetChanged();
		}
	}
	
	//点击查看大图
	private class OnImageClickListener implements OnClickListener{
		/**
		 * Index into the viewer's image list, equal to the picture slot it was created for.
		 */
		private int _index;
		private OnImageClickListener(int index){
			_index=index;
		}
		
		@Override
		public void onClick(View v) {
			tiViewing.showDialog(_index);
		}
	}
	
	//时间轨迹
	class TimeAdapter extends BaseAdapter{
		@Override
		public int getCount() {
			return times.size();
		}

		@Override
		public Object getItem(int pos) {
			return null;
		}

		@Override
		public long getItemId(int pos) {
			return 0;
		}

		@Override
		public View getView(int pos, View conView, ViewGroup pView) {
			TimeHolder hold;
			// Reuses a recycled row when one is given and keeps the holder in its tag, so
			// findViewById runs once per row view.
			if (conView == null) { //如果是第一次加载则需要重新创建holder
				hold = new TimeHolder();
				conView = LayoutInflater.from(mActivity).inflate(R.layout.custom_order_details_timeitem, null);
				hold.title = (TextView)conView.findViewById(R.id.cod_time_item_txttitle);
				hold.time = (TextView)conView.findViewById(R.id.cod_time_item_txttime);
				conView.setTag(hold);
			} else {
				hold=(TimeHolder)conView.getTag();
			}
			
			OrderInfo.Time item=times.get(pos);
			hold.title.setText(item.title);
			hold.time.setText(item.timeStr);
				
			return conView;
		}
	}
	
	static class TimeHolder{
		private TextView title;
		private TextView time;
	}
	
	//订单项目明细
	class ItemAdapter extends BaseAdapter{
		@Override
		public int getCount() {
			return orders.size();
		}
		@Override
		public Object getItem(int pos) {
			return null;
		}
		@Override
		public long getItemId(int pos) {
			return 0;
		}

		@Override
		public View getView(int pos, View conView, ViewGroup pView) {
			ItemHolder hold;
			if (conView == null) { //如果是第一次加载则需要重新创建holder
				hold = new ItemHolder();
				conView = LayoutInflater.from(mActivity).inflate(R.layout.custom_order_details_item, null);
				hold.image = (ImageView)conView.findViewById(R.id.cod_item_image);
				hold.desc = (TextView)conView.findViewById(R.id.cod_item_txtdesc);
				hold.quantity = (TextView)conView.findViewById(R.id.cod_item_txtquantity);
				conView.setTag(hold);
			} else {
				hold=(ItemHolder)conView.getTag();
			}
			
			OrderDetail item=orders.get(pos);
			imageLoader.displayImage(item.upyunUrl,hold.image,imageOptions);
			hold.desc.setText(item.standardDescription);
			// The quantity is formatted with doubleDeal and prefixed with "X".
			hold.quantity.setText("X"+GeneralUtil.doubleDeal(item.quantity));
			return conView;
		}
	}
	
	static class ItemHolder{
		private ImageView image;
		private TextView desc;
		private TextView quantity;
	}
}
