/*
 * Shows one custom order, loaded by the id in the "customOrderId" intent extra, and lets the user
 * act on it: cancel, confirm receipt, exhibit, sell or stop selling in the market, share, chat
 * with the seller, and post or delete comments. Each action stores a DoWork value in mDoWork and
 * calls doWork. doWork shows a progress dialog and calls a method that queues an HttpItem on the
 * shared HttpQueue; the item's get() builds the MessageBag and its update() applies it to the
 * views. onResume reloads the order, the first comments and the tag tips. bindViewByInfo copies
 * server values into fields that click handlers read later. Reply and delete targets live in
 * shared fields that a comment-row click must set before addComment or deleteComment runs.
 */
package com.syvatix.aphone.baseapp.activity.custom;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.easemob.chatuidemo.activity.ChatActivity;
import com.syvatix.aphone.baseapp.R;
import com.syvatix.aphone.baseapp.activity.BaseActivity;
import com.syvatix.aphone.baseapp.activity.LoginActivity;
import com.syvatix.aphone.baseapp.activity.ThreadActivity;
import com.syvatix.aphone.baseapp.activity.common.LogisticsQuery;
import com.syvatix.aphone.baseapp.activity.common.TouchImageViewing;
import com.syvatix.aphone.baseapp.activity.common.UMSocialShare;
import com.syvatix.aphone.baseapp.common.ActivityTaskManager;
import com.syvatix.aphone.baseapp.common.entity.MessageBag;
import com.syvatix.aphone.baseapp.common.entity.UserInfo;
import com.syvatix.aphone.baseapp.customview.AbScrollView;
import com.syvatix.aphone.baseapp.customview.MyListView;
import com.syvatix.aphone.baseapp.customview.PullDownView;
import com.syvatix.aphone.baseapp.customview.ScrollOverListView;
import com.syvatix.aphone.baseapp.dao.common.Base;
import com.syvatix.aphone.baseapp.dao.custom.CustomOrderDao;
import com.syvatix.aphone.baseapp.dao.custom.Order;
import com.syvatix.aphone.baseapp.model.custom.CommentCustomInfo;
import com.syvatix.aphone.baseapp.model.custom.CusterCommentBag;
import com.syvatix.aphone.baseapp.model.custom.OrderDetail;
import com.syvatix.aphone.baseapp.model.custom.OrderInfo;
import com.syvatix.aphone.baseapp.model.custom.OrderShare;
import com.syvatix.aphone.baseapp.net.HttpCallback;
import com.syvatix.aphone.baseapp.net.HttpItem;
import com.syvatix.aphone.baseapp.net.HttpQueue;
import com.syvatix.aphone.baseapp.util.DensityUtil;
import com.syvatix.aphone.baseapp.util.GeneralUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.sso.SinaSsoHandler;
import com.umeng.socialize.sso.TencentWBSsoHandler;
import com.umeng.socialize.sso.UMSsoHandler;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

/*
 * 定制单详情
 */
public class OrderDetails extends ThreadActivity{
	
	/**
	 * Names the request that doWork sends. Every action writes one constant into mDoWork and then
	 * calls doWork, so the value only has to stay valid for that one dispatch.
	 */
	private enum DoWork{
		dataLoad,
		cancel,
		receipt,
		show,
		sale,
		stopSale,
		share,
		addcomment,deletecomment
	};
	private DoWork mDoWork;
	/**
	 * Both codes are passed to startActivityForResult. onActivityResult does not branch on them;
	 * it hands every request code to the SSO handler lookup.
	 */
	private static final int REQUEST_WAITPAY=3;//待付款
	private static final int REQUEST_WAITCOMMENT=4;//待评论
	private UMSocialService mController;
	private BaseActivity mActivity;
	private ImageButton btnReturn;
	private ImageView btnShare;
	
	private View boxSeller;
	private ImageView imgAvatar;
	private TextView txtSellerName;
	private TextView txtSellerMobile;
	private TextView txtDeliveryInfo;
	private View boxIM;
	
	private TextView txtSubject;
	/**
	 * Three picture slots, filled in order by bindViewByInfo: picture i goes into boxs[i] and
	 * imgs[i]. pictureList must therefore hold at most three entries.
	 */
	View[] boxs = new View[3];
	ImageView[] imgs=new ImageView[3];
	private TouchImageViewing tiViewing;
	private MyListView lstOrder;
	
	private TextView txtTotalQuantity;
	private TextView txtTotalAmount;
	private TextView btnLeft;
	private TextView btnChange;
	private TextView btnRight;
	private TextView txtRight;
	
	private View boxLogisticsDetails;
	private MyListView lstTime;
	private TextView txtOrderNo;
	private TextView txtOrderAmount;
	
	private View boxCoupon;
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
	/**
	 * Set only when the order uses express delivery, and passed to LogisticsQuery. It stays 0 for
	 * self pickup.
	 */
	private long productOrderId;
	
	private TextView txtNote;
	
	
	private PullDownView lstComment;
	private ScrollOverListView listview;
	private DetailsAdapter detailsAdapter;
	private List<CommentCustomInfo> detailsList;
	private LinearLayout boxAddcomment;
	private RelativeLayout boxMoreComment;
	private View boxStory;
	private AbScrollView abScrollView;
	
	private TextView txtComments;
	
	
	private ItemAdapter adapter;
	private List<OrderDetail> orders;
	private TimeAdapter tAdapter;
	private List<OrderInfo.Time> times;//时间轴
	private OrderOpreate opreate;
	private DisplayImageOptions displayImageOptions;
	private String orderId;
	private OrderShare orderShare;
	private int type;
	/**
	 * 1 means not exhibited and 2 means exhibited, as show() toggles it. The current value is sent
	 * with the request, so show() must read it before update() flips it.
	 */
	private int showStatus;
	/**
	 * -1 means a top-level comment. A row click sets it to that comment's creator, and addComment
	 * sends it as the reply target.
	 */
	private long creatorID = -1;
	private long sellerId;//商家ID
	private String sellerName;
	/**
	 * Snapshot of the dialog text taken when Send is pressed. addComment posts it and also
	 * rebuilds the local row from it.
	 */
	private String strComment = "";
	private TextView txtComment;
	/**
	 * Local count shown in txtComments. It is seeded by bindViewByInfo and adjusted by ±1 after
	 * posting or deleting, without a reload.
	 */
	private long commentCount = 0;
	private String newCommentContent = "";
	private long userId = -1;
	/**
	 * An empty string means a new comment rather than a reply. A row click sets it to that row's
	 * id. deleteComment also uses it as the id to delete, so one field serves both flows.
	 */
	private String replyCommentId = "";
	private Button btnSend;
	private Dialog mCommentDialog;
	private String upyunPhotoUrl;
	private String creatorRealName="";
	/**
	 * Row index of the comment chosen in the delete popup. deleteComment removes this index from
	 * detailsList after the server succeeds.
	 */
	private int cmt_postion = -1;
	private Button btnDelect;
	private Button btnCenacl;
	/**
	 * Tip text loaded by dataLoad and shown in the sale confirmation. It stays empty until that
	 * request succeeds.
	 */
	private String tags="";//打标签提示
	private PopupWindow popWindow;
	private UMSocialShare externalShare;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Order matters. The image loader must exist before views bind images. initShareConfig
		// must run before initData, because UMSocialShare is built from mController. initView must
		// run before setListener, because the listeners attach to the views it finds. onResume
		// then sends the first load through the queue that initData sets up.
		super.onCreate(savedInstanceState);		
		setContentView(R.layout.custom_order_details);
		super.createImageLoaderInstance();
		initShareConfig();
		initView();
		setListener();
		initData();
	}
	private void initView(){
		btnReturn=(ImageButton) this.findViewById(R.id.cod_btnreturn);
		btnShare=(ImageView) this.findViewById(R.id.cod_btnshare);
		
		boxSeller=this.findViewById(R.id.cod_boxtrader);
		imgAvatar=(ImageView) this.findViewById(R.id.cod_imgavatar);
		txtSellerName=(TextView) this.findViewById(R.id.cod_txttradername);
		txtSellerMobile=(TextView) this.findViewById(R.id.cod_txttradermobile);
		txtDeliveryInfo=(TextView) this.findViewById(R.id.cod_txtdelivery);
		boxIM=this.findViewById(R.id.cod_boxim);
		
		txtSubject=(TextView) this.findViewById(R.id.cod_txtsubject);
		boxs[0]=this.findViewById(R.id.cod_boxoriginal);
		imgs[0]=(ImageView) this.findViewById(R.id.cod_imgoriginal);
		boxs[1]=this.findViewById(R.id.cod_boxeffect);
		imgs[1]=(ImageView) this.findViewById(R.id.cod_imgeffect);
		boxs[2]=this.findViewById(R.id.cod_boxobject);
		imgs[2]=(ImageView) this.findViewById(R.id.cod_imgobject);
		lstOrder=(MyListView) this.findViewById(R.id.cod_orderlist);
		lstOrder.setDivider(null);
		lstOrder.setDividerHeight(0);
		txtTotalQuantity=(TextView) this.findViewById(R.id.cod_txttotalquantity);
		txtTotalAmount=(TextView) this.findViewById(R.id.cod_txttotalamount);
		btnLeft=(TextView) this.findViewById(R.id.cod_btnleft);
		btnChange=(TextView) this.findViewById(R.id.cod_btnchange);
		btnRight=(TextView) this.findViewById(R.id.cod_btnright);
		txtRight=(TextView) this.findViewById(R.id.cod_txtright);
		
		boxLogisticsDetails = this.findViewById(R.id.cod_boxlogisticsdetails);
		lstTime=(MyListView) this.findViewById(R.id.cod_timelist);
		lstTime.setDivider(null);
		lstTime.setDividerHeight(0);
		txtOrderNo=(TextView) this.findViewById(R.id.cod_txtorderno);
		txtOrderAmount =(TextView) this.findViewById(R.id.cod_txtorderamount);
		
		boxCoupon=this.findViewById(R.id.cod_boxcoupon);
		txtCouponAmount=(TextView) this.findViewById(R.id.cod_txtcouponamount);
		txtCouponRemark=(TextView) this.findViewById(R.id.cod_txtcouponremark);
		
		boxSelf=this.findViewById(R.id.cod_boxself);
		txtContact=(TextView) this.findViewById(R.id.cod_txtcontact);
		txtContactMoblie = (TextView) this.findViewById(R.id.cod_txtcontactmoblie);
		txtContactAddress=(TextView) this.findViewById(R.id.cod_txtcontactaddress);
		
		boxExpress=this.findViewById(R.id.cod_boxexpress);
		txtConsignee=(TextView) this.findViewById(R.id.cod_txtconsignee);
		txtConsigneeMobile=(TextView) this.findViewById(R.id.cod_txtconsigneemoblie);
		txtConsigneeAddress=(TextView) this.findViewById(R.id.cod_txtconsigneeaddress);
		txtFreightCompany=(TextView) this.findViewById(R.id.cod_txtfreightcompany);
		txtFreightNumber=(TextView) this.findViewById(R.id.cod_txtfreightnumber);
		txtFreight=(TextView) this.findViewById(R.id.cod_txtfreight);
		
		boxStory=this.findViewById(R.id.cod_boxstory);
		
		abScrollView=(AbScrollView) this.findViewById(R.id.abScrollView);
		//评论数
		txtComments = (TextView)findViewById(R.id.txt_comments);
		//获取用户id
		this.userId = UserInfo.getUserID();
		txtNote= (TextView) findViewById(R.id.cod_txtnote);
		
		displayImageOptions=getImageAvatarOptions(100);//图片显示
		
		boxMoreComment = (RelativeLayout) this.findViewById(R.id.box_morecomment);
		boxAddcomment = (LinearLayout) findViewById(R.id.box_addcomment);
		lstComment = (PullDownView) this.findViewById(R.id.cod_ordercommentlist);
		
		// Pull-down, auto-fetch and load-more are all off, so the embedded list shows only the
		// first page. Further comments open CustomCommentList instead.
		lstComment.enablePullDown(false);
		lstComment.enableAutoFetchMore(false, 0);
		lstComment.enableLoadMore(false);
		// The adapter keeps this same list object. dataLoad, addComment and deleteComment change
		// detailsList in place, and notifyDataSetChanged makes the list show the new rows.
		detailsList = new ArrayList<CommentCustomInfo>();
		detailsAdapter = new DetailsAdapter(this, detailsList);
		listview = lstComment.getListView();
		listview.setAdapter(detailsAdapter);
		listview.setDivider(null);
		//设置这个view为主view  listview不可滚动
		listview.setIsMaster();
		// Hands the comment list to the outer scroll view, so the page scrolls as one piece with
		// the list laid out inside it.
		abScrollView.SetListView(listview);
	}
	private void setListener(){
		//返回
		btnReturn.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				back();
			}});
			
		//分享
		btnShare.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View view) {
				// The share payload is fetched once through DoWork.share and cached in orderShare.
				// Later taps open the share panel straight away, with no request.
				if(orderShare!=null){//已有分享内容
					externalShare.showExternalShare(orderShare.topic,orderShare.content,orderShare.imgUrl,orderShare.url);
				}
				else{
					mDoWork=DoWork.share;
					doWork();
				}
			}});	
		//定制商
		boxSeller.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View view) {
				Intent intent=new Intent();
				intent.setClass(mActivity, CustomShopDetails.class);
				ActivityTaskManager.getInstance().removeActivity("activity.custom.CustomShopDetails");
				intent.putExtra("peopleId", sellerId);
				startActivity(intent);
			}});
		//聊天
		boxIM.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View view) {
				Intent intent=new Intent();
				// sellerId is a long field sent as a String extra. It stays 0 until bindViewByInfo
				// has run.
				intent.putExtra("userId", Long.toString(sellerId));
				intent.putExtra("realName", sellerName);
				intent.putExtra("photoUrl", upyunPhotoUrl);
				intent.setClass(mActivity, ChatActivity.class);
				startActivity(intent);
			}});
		//联系
		txtContactMoblie.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Dials whatever number is shown. bindViewByInfo fills txtContactMoblie only for
				// self-pickup orders.
				Intent intent = new Intent(Intent.ACTION_DIAL,Uri.parse("tel:"+txtContactMoblie.getText()));
                startActivity(intent); //开启系统电话拨号器
			}
		});
		//物流详情
		boxLogisticsDetails.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// This box is made visible only when the order has a logisticsId. productOrderId
				// is filled only for express delivery.
				Intent intent = new Intent(mActivity,LogisticsQuery.class);
				intent.putExtra("productOrderId", productOrderId);
				startActivity(intent);
			}
		});
		
		
	
		//添加评论
		boxAddcomment.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Clears any reply target left by an earlier row click, so the dialog posts a
				// top-level comment. Without this, a later post would still be sent as a reply to
				// the last clicked comment.
				creatorRealName="";
				creatorID=-1;
				replyCommentId="";
				showCommentDialog();
			}
		});
		
		//更多评论
		boxMoreComment.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent it = new Intent();
				it.setClass(OrderDetails.this, CustomCommentList.class);
				// The full list screen gets the same order id and pages through comments itself.
				it.putExtra("customOrderId", orderId);
				startActivity(it);
				overridePendingTransition(R.anim.push_right_in,
				R.anim.push_left_out);
			}
		});		
		//商品故事
		boxStory.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View view) {
				Intent intent=new Intent();
				intent.putExtra("customOrderId", orderId);
				intent.putExtra("isComment", true);
				intent.setClass(mActivity, OrderStory.class);
				startActivity(intent);
				ActivityTaskManager.getInstance().removeActivity("activity.custom.OrderStory");
			}});
				
	}
	private void initData(){
		// Read once and reused by every request and every intent this screen starts.
		orderId=getIntent().getStringExtra("customOrderId");
		mActivity=this;
		mHttpQueue=HttpQueue.getInstance();
		tiViewing=new TouchImageViewing(mActivity);
		
		orders=new ArrayList<OrderDetail>();
		adapter=new ItemAdapter();
		lstOrder.setAdapter(adapter);
		
		times=new ArrayList<OrderInfo.Time>();
		tAdapter=new TimeAdapter();
		lstTime.setAdapter(tAdapter);
		
		// OrderOpreate receives the orderProcess callbacks and the four bottom views.
		// bindViewByInfo later calls its setListener with the order's status values to set up
		// those views.
		opreate=new OrderOpreate(orderProcess);
		opreate.setView(btnLeft, btnChange,btnRight,txtRight);
		// mController must already be configured by initShareConfig here. mClickAppShare handles
		// the share panel's callbacks.
		externalShare=new UMSocialShare(mActivity, mController, mClickAppShare);
	}
	//分享初始化
	private void initShareConfig(){
	    // Both SSO handlers are registered on this controller. onActivityResult asks it for the
	    // matching handler by request code.
	    mController = UMServiceFactory.getUMSocialService("com.umeng.share");
	    //设置新浪SSO handler
	    mController.getConfig().setSsoHandler(new SinaSsoHandler());
	    //腾讯微博SSO handler
	    mController.getConfig().setSsoHandler(new TencentWBSsoHandler());
		//弹出toast
		mController.getConfig().openToast();
	}
	
	@Override
	public void doWork(){
		// A progress dialog is shown for every action. Each update() calls updateProgressDialog,
		// and dataLoad queues three items that each make that call.
		showProgressDialog("");
		// A new DoWork constant needs a case here. Without one, nothing is queued, so no update()
		// ever reaches updateProgressDialog.
		switch (mDoWork){
			case dataLoad:dataLoad();break;
			case cancel:cancel();break;
			case receipt:receipt();break;
			case show:show();break;
			case sale:sale();break;
			case stopSale:stopSale();break;
			case share:share();break;
			case addcomment:addComment();break;
			case deletecomment:deleteComment();break;
		}		
	}
	@Override
	public void onResume(){
		super.onResume();
		// Reloads every time the screen returns to the front, for example after OrderPay or
		// OrderStory. Changes made elsewhere appear, and locally toggled values such as showStatus
		// are replaced by the server's.
		mDoWork=DoWork.dataLoad;
		doWork();
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		/** 使用SSO授权必须添加如下代码 */
		UMSsoHandler ssoHandler = mController.getConfig().getSsoHandler(requestCode) ;
		if(ssoHandler != null){
			ssoHandler.authorizeCallBack(requestCode, resultCode, data);
		}
	}
	//数据加载
	private void dataLoad(){
		//订单详情
		HttpItem item=new HttpItem();
		item.callback=new HttpCallback(){
			@Override
			public void update(){
				updateProgressDialog();
				// On success the bag's item must be an OrderInfo. bindViewByInfo then rebinds
				// every section of the page from it.
				if(!item.msgBag.isOk) tipMessage(item.msgBag);
				else
					bindViewByInfo((OrderInfo)item.msgBag.item);
			}
			@Override
			public MessageBag get(){
				// displayWidth is passed along with the order id to the order request.
				return Order.getInstance().getOrderInfo(orderId,displayWidth);
			}};
		//订单评论列表
		final HttpItem commentItem = new HttpItem();
		commentItem.callback = new HttpCallback() {
			@Override
			public void update(){
				updateProgressDialog();
				if( !commentItem.msgBag.isOk ){			
					tipMessage(commentItem.msgBag);
				}else{
					// The whole cached list is replaced, so a reload after posting or deleting
					// drops local-only rows and shows the server's order.
					detailsList.clear();
					// Assumes msgBag.list is non-null on success; an empty list leaves detailsList
					// empty and hides the list.
					if (commentItem.msgBag.list.size() > 0){
						detailsList.addAll(commentItem.msgBag.list);
					}
					// With no comments, both the list and the more box are hidden. Otherwise both
					// are shown, and the next check may hide the more box again.
					if (detailsList.size() == 0) {
						//当没数据的时候，隐藏列表和下面查看更多按钮界面
						lstComment.setVisibility(View.GONE);
						boxMoreComment.setVisibility(View.GONE);
					} else {
						//显示评论列表
						lstComment.setVisibility(View.VISIBLE);
						boxMoreComment.setVisibility(View.VISIBLE);
						//动态通知适配器更新列表
						detailsAdapter.notifyDataSetChanged();
					}
					//当评论数量小于等于5条隐藏
					if(detailsList.size()<=5)
					{
						boxMoreComment.setVisibility(View.GONE);
					}
					lstComment.notifyDidDataLoad(true);
				}
			}
			@Override
			public MessageBag get() {
				// The trailing 6 is one more than the five rows the adapter can show. That extra
				// entry is what lets the check above reveal boxMoreComment.
				return new CustomOrderDao().customCommentList(orderId, 0,6);
			}
		};	
		//打标签提示
		final HttpItem item_tag = new HttpItem();
		item_tag.callback = new HttpCallback() {
			@Override
			public void update(){
				updateProgressDialog();
				if( !item_tag.msgBag.isOk ){			
					tipMessage(item_tag.msgBag);
				}else{
					// The tip is stored as text for orderProcess.sale to show before the sale
					// request.
					tags=item_tag.msgBag.item.toString();
				}
			}
			@Override
			public MessageBag get() {
				return new Base().getTips(4); 
			}
		};
		// The three requests are queued one after another. Their update() calls do not depend on
		// one another, so any of them may finish first.
		mHttpQueue.download(item);
		mHttpQueue.download(commentItem);
		mHttpQueue.download(item_tag);
	}
	//取消订单
	private void cancel(){
		HttpItem item=new HttpItem();
		item.callback=new HttpCallback(){
			@Override
			public void update(){
				updateProgressDialog();
				if( !item.msgBag.isOk ) tipMessage(item.msgBag);
				else {
					toastMessage("取消订单操作成功");
					// successBack sets RESULT_OK before closing, so a caller that started this
					// screen for a result can refresh its order list.
					successBack();
				}
			}
			 @Override
			 public MessageBag get(){
			    return Order.getInstance().cancel(orderId);
			 }};
		mHttpQueue.download(item);
	}
	//确认收货
	private void receipt(){
		HttpItem item=new HttpItem();
		item.callback=new HttpCallback(){
			@Override
			public void update(){
				updateProgressDialog();
				if( !item.msgBag.isOk ) tipMessage(item.msgBag);
				else {
					successReceipt();
				}
			}
			 @Override
			 public MessageBag get(){
			    return Order.getInstance().receipt(orderId);
			 }};
		mHttpQueue.download(item);
	}
	//展览
	private void show(){
		HttpItem item=new HttpItem();
		item.callback=new HttpCallback(){
			@Override
			public void update(){
				updateProgressDialog();
				if( !item.msgBag.isOk ) tipMessage(item.msgBag);
				else {
					// The branch follows the value that was sent. With showStatus 1 the order has
					// just been exhibited, so it becomes 2 and the button offers cancelling. With
					// 2 it becomes 1 and the button offers exhibiting again.
					if(showStatus==1){
						toastMessage("展览成功");
						showStatus=2;
						btnLeft.setText("取消展览");
					}else{
						toastMessage("取消展览成功");
						showStatus=1;
						btnLeft.setText("去展览");
					}
				}
			}
			 @Override
			 public MessageBag get(){
			    return Order.getInstance().show(orderId,showStatus); 
			 }};
		mHttpQueue.download(item);
	}
	//获取分享内容
	private void share(){
		HttpItem item=new HttpItem();
		item.callback=new HttpCallback(){
			@Override
			public void update(){
				updateProgressDialog();
				if( !item.msgBag.isOk ) tipMessage(item.msgBag);
				else {
					// Cached, so later taps on btnShare reuse it without another request.
					orderShare=(OrderShare)item.msgBag.item;
					externalShare.showExternalShare(orderShare.topic,orderShare.content,orderShare.imgUrl,orderShare.url);
				}
			}
			 @Override
			 public MessageBag get(){
			    return Order.getInstance().getOrderShare(orderId);
			 }};
		mHttpQueue.download(item);
	}
	//集市出售
	private void sale(){
		HttpItem item=new HttpItem();
		item.callback=new HttpCallback(){
			@Override
			public void update(){
				updateProgressDialog();
				if( !item.msgBag.isOk ) tipMessage(item.msgBag);
				else {
					toastMessage("集市出售成功");
					btnRight.setText("集市停售");
					// Replaces the listener that OrderOpreate set on btnRight, so the next tap
					// stops the sale. A reload in onResume lets opreate.setListener configure the
					// button again.
					btnRight.setOnClickListener(new View.OnClickListener(){
						@Override
						public void onClick(View v) {
							orderProcess.stopSale(0);
						}});
				}
			}
			 @Override
			 public MessageBag get(){
			    return Order.getInstance().sale(orderId);
			 }};
		mHttpQueue.download(item);
	}
	//集市停售
	private void stopSale(){
		HttpItem item=new HttpItem();
		item.callback=new HttpCallback(){
			@Override
			public void update(){
				updateProgressDialog();
				if( !item.msgBag.isOk ) tipMessage(item.msgBag);
				else {
					toastMessage("集市停售成功");
					btnRight.setText("集市出售");
					// Rebinds to orderProcess.sale, which shows the tags confirmation again before
					// selling.
					btnRight.setOnClickListener(new View.OnClickListener(){
						@Override
						public void onClick(View v) {
							orderProcess.sale(0);
						}});
				}
			}
			 @Override
			 public MessageBag get(){
			    return Order.getInstance().stopSale(orderId);
			 }};
		mHttpQueue.download(item);
	}
	//发表评论
	private void addComment(){
		HttpItem item = new HttpItem();
		item.callback = new HttpCallback(){
			@Override
			public void update(){
				updateProgressDialog();
				if( !item.msgBag.isOk ) tipMessage(item.msgBag);
				else {
					toastMessage("发表成功");
					txtComment.setText("");
					// The count and the list are updated locally, without a reload. onResume's
					// next load replaces both with server values.
					commentCount += 1;
					txtComments.setText("（"+commentCount+"条）");
					// A reply is shown with a prefix naming the target. Replying "ok" to a user
					// named X gives the row text "回复@X:ok", while the server receives only
					// strComment plus the reply ids.
					if(!replyCommentId.equals("")){
						//回复
						newCommentContent="回复@"+creatorRealName+":"+strComment;
					}else{
						//评论
						newCommentContent=strComment;
					}
					try {
						// On success msgBag must be a CusterCommentBag, which carries the new
						// comment's id and createTime. The constructor can throw JSONException,
						// and that skips the list update entirely.
						CommentCustomInfo info =new CommentCustomInfo(((CusterCommentBag)item.msgBag).Id, userId,UserInfo.getRealName(), UserInfo.getAvatar(),newCommentContent ,((CusterCommentBag)item.msgBag).createTime );
						lstComment.setVisibility(View.VISIBLE);	
						//如果集合如果大于5条，移除最后一条
						if(detailsList.size()>5){
							detailsList.remove(detailsList.size()-1);
						}
						detailsList.add(0, info);
						if (detailsList == null) {
							lstComment.setVisibility(View.GONE);
							boxMoreComment.setVisibility(View.GONE);
						} else {
							lstComment.setVisibility(View.VISIBLE);
							boxMoreComment.setVisibility(View.VISIBLE);
						}
						if(detailsList.size()<=5)
						{
							boxMoreComment.setVisibility(View.GONE);
						}
						detailsAdapter.notifyDataSetChanged();					
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}
			@Override
			public MessageBag get(){
				return new CustomOrderDao().create(orderId,strComment,replyCommentId,creatorID);
			}};
		mHttpQueue.download(item);
	}
	public void deleteComment(){
		// 评论删除
		HttpItem item = new HttpItem();
		item.callback = new HttpCallback(){
			@Override
			public void update(){
				updateProgressDialog();
				if( !item.msgBag.isOk ) tipMessage(item.msgBag);
				else {
					toastMessage("删除评论成功");
					// Count and list are adjusted locally. cmt_postion must still point at the row
					// chosen in the popup when this update() runs.
					commentCount -= 1;
					txtComments.setText("（"+commentCount+"条）");
					detailsList.remove(cmt_postion);
					detailsAdapter.notifyDataSetChanged();
					if (detailsList.size() == 0) {
						lstComment.setVisibility(View.GONE);
						boxMoreComment.setVisibility(View.GONE);
					} else {
						lstComment.setVisibility(View.VISIBLE);
						boxMoreComment.setVisibility(View.VISIBLE);
						detailsAdapter.notifyDataSetChanged();
					}
					// The threshold here is four rather than five. For example, 6 cached minus one
					// leaves 5, which keeps the more box visible.
					if(detailsList.size()<=4){
						boxMoreComment.setVisibility(View.GONE);
					}
					listview.setSelection(1);
				}
			}
			 @Override
			 public MessageBag get(){
				// Deletes by replyCommentId, which the row click set to the comment's own id
				// before the popup appeared.
				return new CustomOrderDao().delete(replyCommentId);
			 }
		};
		mHttpQueue.download(item);
	}
	//成功返回上一页
	private void successBack(){
		setResult(RESULT_OK);
		back();
	}
	//成功收货
	private void successReceipt(){
		AlertDialog.Builder dialog = new AlertDialog.Builder(mActivity);
		dialog.setTitle("确认收货成功");
		dialog.setMessage(type==0?"分享作品故事及出售作品版权?":"分享作品故事?");
		dialog.setPositiveButton("确定",
			new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					Intent intent=new Intent();
					intent.putExtra("customOrderId", orderId);
					intent.putExtra("showSale", true);
					intent.setClass(mActivity, OrderStory.class);
					ActivityTaskManager.getInstance().removeActivity("activity.custom.OrderStory");
					// OrderStory opens with showSale set. The REQUEST_WAITCOMMENT result reaches
					// onActivityResult, which only consults the SSO handler, and onResume reloads
					// the order.
					startActivityForResult(intent, REQUEST_WAITCOMMENT);
				}
			});
		dialog.setNegativeButton("取消",
			new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					toastMessage("收货成功");
					// Declining ends the flow as a success, so the caller still gets RESULT_OK.
					successBack();
				}
			});
		dialog.show();
	}

	//绑定数据
	private void bindViewByInfo(OrderInfo orderInfo){
		// These fields are read later by click handlers, such as chat, the seller page and the
		// receipt dialog. Those handlers see default values until the first load succeeds.
		type=orderInfo.type;
		sellerId=orderInfo.sellerId;
		sellerName = orderInfo.sellerRealName;
		upyunPhotoUrl=orderInfo.sellerUpyunPhotoUrl;

		imageLoader.displayImage(orderInfo.sellerUpyunPhotoUrl,imgAvatar,getImageAvatarOptions(100));
		txtSellerName.setText(orderInfo.sellerRealName);
		txtSellerMobile.setText(orderInfo.sellerMobile);
		
		txtDeliveryInfo.setText(orderInfo.deliveryInfo);
		
		commentCount = orderInfo.commentCount;
		txtComments.setText("（"+orderInfo.commentCount+"条）");
		//定制商品图片
		for(View view:boxs) view.setVisibility(View.INVISIBLE);
		tiViewing.ClearImages();
		for(int i=0;i<orderInfo.pictureList.size();i++){
			boxs[i].setVisibility(View.VISIBLE);
			imageLoader.displayImage(orderInfo.pictureList.get(i).imgUrl, imgs[i], imageOptions);
			tiViewing.AddImage(orderInfo.pictureList.get(i).bigImgUrl);
			// Each listener keeps its index i, which matches the order of the AddImage calls, so
			// the viewer opens at the tapped picture.
			imgs[i].setOnClickListener(new OnImageClickListener(i));
		}
		//定制商品文本描述
		orders=orderInfo.orderDetailList;
		adapter.notifyDataSetChanged();	
		txtSubject.setText(orderInfo.subject);
		this.showStatus=orderInfo.showStatus;
		// Configures the bottom buttons from the order status, the exhibit status and the sale
		// status. The callbacks then reach orderProcess with position 0.
		opreate.setListener(orderInfo.status,0,orderInfo.showStatus,orderInfo.saleStatus);
		//底部计算		
		txtTotalQuantity.setText(Integer.toString(orderInfo.orderProductCount));
		txtTotalAmount.setText(GeneralUtil.doubleRound(orderInfo.totalAmount.doubleValue()));
		//物流详情
		if(!orderInfo.logisticsId.equals("")){
			this.boxLogisticsDetails.setVisibility(View.VISIBLE);
		}
		//订单信息
		txtOrderNo.setText(orderInfo.orderNumber);
		txtOrderAmount .setText(GeneralUtil.doubleRound(orderInfo.totalAmount.doubleValue())+"元");
		//优惠券折扣
		if(orderInfo.couponAmount.doubleValue()!=0.0){
			boxCoupon.setVisibility(View.VISIBLE);
			txtCouponAmount.setText(GeneralUtil.doubleRound(orderInfo.couponAmount.doubleValue())+"元");
			txtCouponRemark.setText("优惠券折扣");
		}
		//到店自取
		if(orderInfo.deliveryMode==0){
			this.boxSelf.setVisibility(View.VISIBLE);
			boxExpress.setVisibility(View.GONE);
			
			txtContact.setText(orderInfo.contactName);
			txtContactMoblie.setText(orderInfo.contactMobile);
			txtContactAddress.setText(orderInfo.contactAddress);
		}else{
			//快递详情
			boxSelf.setVisibility(View.GONE);
			boxExpress.setVisibility(View.VISIBLE);
			txtConsignee.setText(orderInfo.contactName);
			txtConsigneeMobile.setText(orderInfo.contactMobile);
			txtConsigneeAddress.setText(orderInfo.contactAddress);
			txtFreightCompany.setText(orderInfo.logisticsCompany);
			txtFreightNumber.setText(orderInfo.logisticsNumber);
			txtFreight.setText(orderInfo.logisticsRoutes);
			productOrderId=orderInfo.productOrderId;
		}
		//留言
		txtNote.setText(orderInfo.remark);
		//时间轴
		times=orderInfo.timeList;
		tAdapter.notifyDataSetChanged();
	}

	//评价
	public class DetailsAdapter extends BaseAdapter{
		Context context;
		private LayoutInflater mInflater;	
		private List<CommentCustomInfo> _list;
		@Override
		public int getCount() {
			// At most five rows are shown, even when six are cached. For example, a list of size 6
			// returns 5.
			return _list.size()<=5?_list.size():5;
		}
		public DetailsAdapter(Context context, List<CommentCustomInfo> list){
			this.context = context;
			this.mInflater = LayoutInflater.from( context );
			this._list = list;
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
		public View getView(final int position, View view, ViewGroup parent) {
			Holder holder = null;
			if( view == null ) {
				view = mInflater.inflate( R.layout.dynamic_details_indexlist , null );		
				holder = new Holder();
				holder.imgDetailsPhoto = (ImageView)view.findViewById( R.id.img_detailsphoto );
				holder.txtDynamicName = (TextView) view.findViewById(R.id.txt_dynamicname);
				holder.txtContent = (TextView) view.findViewById(R.id.txt_content);
				holder.txtDyTime = (TextView) view.findViewById(R.id.txt_dynamictime);
				holder.boxComment = (LinearLayout) view.findViewById(R.id.box_comment);
				view.setTag( holder );
			}else {
				holder = (Holder)view.getTag();
			}
			
			//初始化数据			
			final CommentCustomInfo commentInfo = this._list.get( position );	
			// A creatorId of -1 marks a deleted user. Such rows get no avatar, name, time or click
			// listener, so they cannot be replied to or deleted.
			if(commentInfo.creatorId == -1){
				holder.imgDetailsPhoto.setImageResource(R.drawable.com_ico_43);
				holder.txtDynamicName.setText("");
				holder.txtContent.setText("该用户已被删除");
				holder.txtDyTime.setText("");
				holder.boxComment.setOnClickListener(null);
			}else{
				// The placeholder is set before loading, so a recycled row does not briefly show
				// the previous row's avatar.
				holder.imgDetailsPhoto.setImageResource(R.drawable.com_ico_43);
				imageLoader.displayImage(commentInfo.creatorUpyunPhotoUrl.toString(), holder.imgDetailsPhoto, displayImageOptions);
				holder.txtDynamicName.setText(commentInfo.creatorRealName);
				holder.txtContent.setText(commentInfo.content);
				holder.txtDyTime.setText(commentInfo.createTime);
				holder.boxComment.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// A user id of 0 opens LoginActivity instead of the reply or delete flow.
						if(UserInfo.getUserID()== 0){
							Intent intent=new Intent(OrderDetails.this,LoginActivity.class);
							startActivity(intent);
						}else{
							// Stores this row as the shared reply or delete target.
							// showCommentDialog, addComment and deleteComment read these fields
							// later instead of taking parameters.
							creatorRealName = _list.get(position).creatorRealName;
							creatorID  = _list.get(position).creatorId;
							replyCommentId = _list.get(position).id;
							// The user's own comment opens the delete popup, and any other comment
							// opens the reply dialog. userId is the value taken in initView, not a
							// fresh read.
							if(creatorID == userId){
								makePopupWindow(v,position);
							}else{
								showCommentDialog();
							}
							
						}
						
					}
				});
			}	
			return view;
		}
		public final class Holder{
			public ImageView imgDetailsPhoto;
			public TextView txtDynamicName;
			public TextView txtContent;
			public TextView txtDyTime;
			public LinearLayout boxComment;
			
		}
	}
	//评论	
	private void showCommentDialog() {
		// 初始化评论框
		if (mCommentDialog == null) {
			LayoutInflater _inflater = LayoutInflater.from(this);
			View customView = _inflater.inflate( 
					R.layout.details_addmemment_dialog, null);
			mCommentDialog = new Dialog(this,R.style.Dialog_Comment);
			setCommentLayoutParams(mCommentDialog, Gravity.BOTTOM);
			mCommentDialog.setContentView(customView, new LinearLayout.LayoutParams(
					displayWidth, LinearLayout.LayoutParams.WRAP_CONTENT));
			btnSend = (Button) customView.findViewById(R.id.btn_send);
			txtComment=(EditText) customView.findViewById(R.id.edt_comment);
		}
		btnSend.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 未获取到评论
				if (txtComment.getText().toString().equals("")) {
					btnSend.setClickable(false);
				} else {
					strComment = txtComment.getText().toString();
					// The dialog is closed before the request, and strComment already holds the
					// text that addComment will send.
					mCommentDialog.dismiss();
					mDoWork=DoWork.addcomment;
					doWork();
				}
			}
		});

		if(!creatorRealName.equals("")){
			txtComment.setHint("@"+creatorRealName);
		}else{
			txtComment.setHint("");
		}
		// 编辑框
		txtComment.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// Send is clickable only while the trimmed text is non-empty, with the background
				// switched to match.
				if (txtComment.getText().toString().trim().length() > 0) {
					btnSend.setClickable(true);
					btnSend.setBackgroundResource(R.drawable.btn_xxwidth);
				} else {
					btnSend.setClickable(false);
					btnSend.setBackgroundResource(R.color.yzm_gray);
				}
			}
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {}
			@Override
			public void afterTextChanged(Editable s) {}
		});
		if(!creatorRealName.equals("")){
			txtComment.setHint("@"+creatorRealName);
		}else{
			txtComment.setHint("");
		}

		mCommentDialog.show();
	}
	private void makePopupWindow(View parent, final int position) {
		// The popup and its two button listeners are created on first use and reused for every
		// own-comment click.
		if (popWindow == null) {
			LayoutInflater lay = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View v = lay.inflate(R.layout.dynamic_comment_list_popwindow,null) ;
			btnDelect = (Button) v.findViewById(R.id.btn_delect);
			btnCenacl = (Button) v.findViewById(R.id.btn_cancel);
			btnDelect.setOnClickListener(btnCommentDelete_OnClick);
			btnCenacl.setOnClickListener(btnCommentCancel_OnClick);
			popWindow = new PopupWindow(v,LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
		}
		popWindow.setFocusable(true);
		popWindow.setOutsideTouchable(false);
		popWindow.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
		// Stores the row index that deleteComment later removes from detailsList.
		cmt_postion = position;
	} 
	//评论删除按钮
	private View.OnClickListener btnCommentDelete_OnClick = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// Closes the popup, then sends the delete for the target set by the last row click.
			if (popWindow != null) {
				popWindow.dismiss();
			}
			mDoWork=DoWork.deletecomment;
			doWork();
		}
	};
	//评论取消按钮
	private View.OnClickListener btnCommentCancel_OnClick = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			if (popWindow != null) {
				popWindow.dismiss();
			}
		}
	};
	//评论框生成
	private void setCommentLayoutParams(Dialog dialog, int gravity) {
		// The no-title feature must be requested before setContentView. showCommentDialog calls
		// this method first for that reason.
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		// 得到window对象
		Window window = dialog.getWindow();
		WindowManager.LayoutParams lp = window.getAttributes();
		// 设置dialog在屏幕底部
		window.setGravity(gravity);
		// 设置dialog宽度为屏幕的宽度
		lp.width = displayWidth;
		// The dialog is 100dp tall and as wide as the display, anchored to the given gravity.
		lp.height = DensityUtil.dip2px(100);
		lp.type = WindowManager.LayoutParams.TYPE_APPLICATION_ATTACHED_DIALOG;
		window.setAttributes(lp);
		// Opens the soft keyboard with the dialog, so the user can type at once.
		window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
		window.setWindowAnimations(R.style.Dialog_Animation);
		dialog.setCanceledOnTouchOutside(true);
	}
	static class ItemHolder{
		private ImageView image;
		private TextView desc;
		private TextView quantity;
	}
	
	/**
	 * Lists the ordered items from the orders field. Each call reads the current field, so
	 * bindViewByInfo may swap the list.
	 */
	class ItemAdapter extends BaseAdapter{
		public int getCount() {
			return orders.size();
		}
		public Object getItem(int position) {
			return null;
		}
		public long getItemId(int position) {
			return 0;
		}
		public View getView(int position, View v, ViewGroup parent) {
			ItemHolder holder=null;
			if(v==null){
				holder=new ItemHolder();
				v=LayoutInflater.from(mActivity).inflate(R.layout.custom_order_details_item,null);
				holder.image=(ImageView)v.findViewById(R.id.cod_item_image);
				holder.desc=(TextView)v.findViewById(R.id.cod_item_txtdesc);
				holder.quantity=(TextView)v.findViewById(R.id.cod_item_txtquantity);
				v.setTag(holder);
			}else{
				holder=(ItemHolder)v.getTag();
			}
			final OrderDetail item=orders.get(position);
			imageLoader.displayImage(item.upyunUrl, holder.image,imageOptions);
			holder.desc.setText(item.standardDescription);
			// The quantity is shown with an "X" prefix, formatted by GeneralUtil.doubleDeal.
			holder.quantity.setText("X"+GeneralUtil.doubleDeal(item.quantity.doubleValue()));

			return v;
		}
	}
	//图片点击监听
	private class OnImageClickListener implements View.OnClickListener{
		private OnImageClickListener(int index){_index=index;}
		private int _index;
		@Override
		public void onClick(View view) {
			// Opens the image viewer at the picture matching this slot's index.
			tiViewing.showDialog(_index);
		}
	}
	static class TimeHolder{
		private TextView title;
		private TextView time;
	}
		/**
		 * Renders the order's time line from the times field, which bindViewByInfo replaces on
		 * each load.
		 */
		class TimeAdapter extends BaseAdapter{

		@Override
		public int getCount() {
			return times.size();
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
		public View getView(int position, View v, ViewGroup parent) {
			TimeHolder holder=null;
			if(v==null){
				holder=new TimeHolder();
				v=LayoutInflater.from(mActivity).inflate(R.layout.custom_order_details_timeitem,null);
				holder.title=(TextView)v.findViewById(R.id.cod_time_item_txttitle);
				holder.time=(TextView)v.findViewById(R.id.cod_time_item_txttime);
				v.setTag(holder);
			}else{
				holder=(TimeHolder)v.getTag();
			}
			final OrderInfo.Time item=times.get(position);
			holder.title.setText(item.title);
			holder.time.setText(item.timeStr);

			return v;
		}
		
	}
	
	//分享交互事件
	private UMSocialShare.OnExternalShareListener mClickAppShare = new UMSocialShare.OnExternalShareListener() {
		//点击分享项的点击事件
		public void shareAppPlatform(int _shareType) {
			// Any chosen platform closes dialog 1, the one opened by showShareBox.
			removeCustomDialog(1);
		}
		public void shareCircle() {}
		public void showShareBox(View dialogView) {
			//点击分享按钮，显示分享框
			showDialog(1, dialogView, 160, 0, true, true, false, true);
		}
		
	};
	//订单操作
	private IOrderProcess orderProcess=new IOrderProcess() {
		@Override
		public void submit(int position) {}
		@Override
		public void sale(int position) {
			// Shows the tags text from dataLoad before selling. It is empty if the tip request has
			// not succeeded yet.
			tipCustomConfirmMessage(tags, null, new DialogInterface.OnClickListener() {
				@Override
					public void onClick(DialogInterface dlg, int which) {
						mDoWork=DoWork.sale;
						doWork();
					}
				});
		}
		@Override
		public void revoke(int position) {}
		@Override
		public void stopSale(int position) {
			mDoWork=DoWork.stopSale;
			doWork();
		}
		@Override
		public void show(int position) {
			mDoWork=DoWork.show;
			doWork();
		}
		@Override
		public void receipt(int position) {
			// Receipt asks for confirmation first. receipt() then leads to successReceipt's
			// follow-up dialog.
			tipConfirmMessage(getString(R.string.receiving_tips), new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dlg, int which) {
					mDoWork=DoWork.receipt;
					doWork();
				}
			});
		}
		@Override
		public void cancel(int position) {
			tipConfirmMessage("确实要取消当前订单吗?", new DialogInterface.OnClickListener() {
				@Override
					public void onClick(DialogInterface dlg, int which) {
						mDoWork=DoWork.cancel;
						doWork();
					}
				});
		}
		@Override
		public void goPay(int position) {
			Intent intent=new Intent();
			intent.putExtra("customOrderId", orderId);
			intent.setClass(mActivity, OrderPay.class);
			// Started for a result with REQUEST_WAITPAY. Once payment returns, onResume reloads
			// the order.
			startActivityForResult(intent, REQUEST_WAITPAY);
			ActivityTaskManager.getInstance().removeActivity("activity.custom.OrderPay");
		}
		@Override
		public void change(int position) {
			Intent intent=new Intent();
			intent.putExtra("customOrderId", orderId);
			intent.putExtra("isChange", true);
			intent.setClass(mActivity, OrderConfirm.class);
			startActivity(intent);
			ActivityTaskManager.getInstance().removeActivity("activity.custom.OrderConfirm");
		}
		@Override
		public void chioce(int position) {
			Intent intent=new Intent();
			intent.putExtra("customOrderId", orderId);
			intent.setClass(mActivity, OrderConfirm.class);
			startActivity(intent);
			ActivityTaskManager.getInstance().removeActivity("activity.custom.OrderConfirm");
		}
		@Override
		public void story(int position) {
			Intent intent=new Intent();
			intent.putExtra("customOrderId", orderId);
			intent.putExtra("isComment", true);
			intent.setClass(mActivity, OrderStory.class);
			startActivity(intent);
			ActivityTaskManager.getInstance().removeActivity("activity.custom.OrderStory");
		}
		
	};
}
