/*
 * Shows the user's custom orders of one kind in a paged list and lets them act on each order.
 * onResume reloads the first page through dataLoad, and scrolling to the bottom runs loadMore.
 * Each action is a pair of steps. A handler in orderProcess records the row's position and id in
 * the edit_* fields and sets mDoWork. doWork then sends the matching request through mHttpQueue. A
 * successful response either patches the row in place or reloads the whole list.
 */
package com.syvatix.aphone.baseapp.activity.custom;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.easemob.chatuidemo.activity.ChatActivity;
import com.syvatix.aphone.baseapp.R;
import com.syvatix.aphone.baseapp.activity.ThreadActivity;
import com.syvatix.aphone.baseapp.common.ActivityTaskManager;
import com.syvatix.aphone.baseapp.common.entity.MessageBag;
import com.syvatix.aphone.baseapp.customview.PullDownView;
import com.syvatix.aphone.baseapp.customview.ScrollOverListView;
import com.syvatix.aphone.baseapp.dao.common.Base;
import com.syvatix.aphone.baseapp.dao.custom.Order;
import com.syvatix.aphone.baseapp.model.custom.ListOrderInfo;
import com.syvatix.aphone.baseapp.net.HttpCallback;
import com.syvatix.aphone.baseapp.net.HttpItem;
import com.syvatix.aphone.baseapp.net.HttpQueue;
import com.syvatix.aphone.baseapp.util.GeneralUtil;

import java.util.ArrayList;
import java.util.List;

public class OrderList extends ThreadActivity {

	/**
	 * 等待上传
	 */
	private static final int REQUEST_WAITSUBMIT = 1;
	/**
	 * 待选定
	 */
	private static final int REQUEST_WAITCHIOCE = 2;
	/**
	 * 待支付
	 */
	private static final int REQUEST_WAITPAY = 3;
	/**
	 * 评论
	 */
	private static final int REQUEST_WAITCOMMENT = 4;
	/**
	 * 加载订单详情
	 */
	private static final int REQUEST_ORDERINFO = 5;
	
	
	/**
	 * Rows the adapter shows. Items are only appended after a load, or replaced by a full reload.
	 */
	private List<ListOrderInfo> list;
	/**
	 * Rows already fetched but not yet shown. The list is kept one page ahead, so the next scroll
	 * reveals these while the following page is fetched.
	 */
	private List<ListOrderInfo> list_temp;
	private OrderAdapter adapter;
	
	private View headerView;
	private TextView txtTitle;
	private TextView txtEmpty;
	private View boxEmpty;
	private ImageButton btnReturn;
	private TextView txtTips;
	
	private PullDownView pdvOrder;
	private ScrollOverListView slvOrder;
	
	private Activity mActivity;
	private int orderKind;

	/**
	 * Row the current action applies to. It stays -1 until a row handler runs, so any code that
	 * indexes list with it must come after one.
	 */
	private int edit_position = -1;
	/**
	 * Exhibition status of the row being toggled. show() reads it to choose the request and the
	 * message, then flips it between 1 and 2.
	 */
	private int edit_show_status = 0;
	private String edit_orderId = "";	

	/**
	 * Server page number for the next loadMore. dataLoad sets it to 2 because its first request of
	 * 20 items covers the first two pages of 10.
	 */
	private int pageIndex = 0;	
	/**
	 * Tells PullDownView whether more rows can be fetched. It is true before any load.
	 */
	private boolean isNoMore = true;
	
    /**
     * Size of the first request. It is twice PAGESIZE, so half of it can be held back in
     * list_temp.
     */
    private static final int FIRST_PAGESIZE = 20;
    private static final int PAGESIZE = 10;

    //============================================================================
	/**
	 * 处理事件
	 */
	private enum DoWork {
		dataLoad,
		loadMore, 
		revoke, 
		cancel, 
		receipt, 
		show, 
		sale,
		stopSale
	}
	//用于记录使用哪种凡是操作
	private DoWork mDoWork;
	
	/**
	 * Shared by every row's OrderOpreate. Each handler stores the row in the edit_* fields and
	 * either opens another screen or sets mDoWork and calls doWork.
	 */
	private IOrderProcess orderProcess=new IOrderProcess() {

		@Override
		public void revoke(final int position) {			
			tipConfirmMessage("确实要撤销当前订单吗?", new DialogInterface.OnClickListener(){

				@Override
				public void onClick(DialogInterface dialog,
						int which) {
					// revoke, cancel and receipt store the row only once the user confirms, so
					// pressing cancel in the dialog leaves the edit_* fields unchanged.
					edit_position=position;
					edit_orderId=list.get(position).id;
					mDoWork=DoWork.revoke;
					doWork();
				}
				
			});
		}

		//提交订单
		@Override
		public void submit(int position) {
			// Starts IWantWeaving for a result, but onActivityResult does not use the code. The
			// list is refreshed by onResume when this screen comes back.
			edit_position=position;
			Intent intent = new Intent();
			intent.putExtra("customOrderId", list.get(position).id);
			intent.setClass(mActivity, IWantWeaving.class);
			OrderList.this.startActivityForResult(intent, REQUEST_WAITSUBMIT);
			ActivityTaskManager.getInstance().removeActivity("activity.custom.IWantWeaving");					
		}

		//进入订单确认页面
		@Override
		public void chioce(int position) {
			edit_position=position;
			Intent intent = new Intent();
			intent.putExtra("customOrderId", list.get(position).id);
			intent.setClass(mActivity, OrderConfirm.class);
			startActivityForResult(intent, REQUEST_WAITCHIOCE);
			ActivityTaskManager.getInstance().removeActivity("activity.custom.OrderConfirm");
		}			
		
		//更改订单信息
		@Override	
		public void change(int position) {
			edit_position=position;
			Intent intent = new Intent();
			intent.putExtra("customOrderId", list.get(position).id);
			intent.putExtra("isChange", true);
			intent.setClass(mActivity, OrderConfirm.class);
			startActivityForResult(intent, REQUEST_WAITCHIOCE);						
			ActivityTaskManager.getInstance().removeActivity("activity.custom.OrderConfirm");
		}

		@Override
		public void cancel(final int position) {
			tipConfirmMessage("确实要取消当前订单吗?", new DialogInterface.OnClickListener(){

			@Override
				public void onClick(DialogInterface dialog,
						int which) {								
					edit_position=position;
					edit_orderId=list.get(position).id;
					mDoWork=DoWork.cancel;
					doWork();				
				}
			
			});			
		}
		
		//进入支付页面
		@Override	
		public void goPay(int position) {
			edit_position=position;
			Intent intent = new Intent();
			intent.setClass(mActivity, OrderPay.class);
			intent.putExtra("customOrderId", list.get(position).id);
			startActivityForResult(intent, REQUEST_WAITPAY);
			ActivityTaskManager.getInstance().removeActivity("activity.custom.OrderPay");
		}

		//确认收货
		@Override		
		public void receipt(final int position) {
			tipConfirmMessage(getString(R.string.receiving_tips), new DialogInterface.OnClickListener(){
				@Override
				public void onClick(DialogInterface dialog,
						int which) {								
					edit_position=position;
					edit_orderId=list.get(position).id;
					mDoWork=DoWork.receipt;
					doWork();				
				}
			});				
		}
		
		//展览操作
		@Override
		public void show(int position) {
			// No confirmation here: the current showStatus is sent, and show() flips it on
			// success.
			edit_position=position;
			edit_orderId=list.get(position).id;
			edit_show_status=list.get(position).showStatus;
			mDoWork=DoWork.show;
			doWork();										
		}

		// Opens the story screen with startActivity, not for a result, and sets isComment.
		@Override
		public void story(int position) {
			edit_position=position;
			Intent intent = new Intent();
			intent.putExtra("customOrderId", list.get(position).id);
			intent.putExtra("isComment", true);
			intent.setClass(mActivity, OrderStory.class);
			startActivity(intent);	
			ActivityTaskManager.getInstance().removeActivity("activity.custom.OrderStory");
		}
		
		//上架操作
		@Override		
		public void sale(int position) {
			// Unlike revoke and cancel, sale stores the row before asking. Dismissing the dialog
			// still leaves edit_position and edit_orderId changed.
			edit_position=position;
			edit_orderId=list.get(position).id;
			
			tipCustomConfirmMessage("确定在集市出售?",null, new DialogInterface.OnClickListener() {                                                                                                 

				@Override
				public void onClick(DialogInterface dialog, int which) {
					mDoWork=DoWork.sale;
					doWork();	
				}
				
			});					
		}

		//下架操作
		@Override
		public void stopSale(int position) {
			// Stops the sale straight away, with no confirmation dialog.
			edit_position=position;
			edit_orderId=list.get(position).id;																		
			mDoWork=DoWork.stopSale;
			doWork();											
		}		
	};	
	
	//===============================以上为IOrderProcess的实现========================================

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.custom_order_list);
		// The image loader must exist before the adapter's getView uses imageLoader.
		super.createImageLoaderInstance();
		initView();
		setListener();
		// initData must run after initView, because it sets the title text and the empty view on
		// views that initView finds.
		initData();
	}
	
	//==========================================================================================================
	private void initView(){
		btnReturn=(ImageButton)findViewById(R.id.col_btnreturn);
		txtTitle=(TextView)findViewById(R.id.col_txttitle);
		boxEmpty=findViewById(R.id.col_boxempty);
		txtEmpty=(TextView)findViewById(R.id.col_txtempty);
		pdvOrder=(PullDownView)findViewById(R.id.col_pdvorder);
		slvOrder=pdvOrder.getListView();
		// The header holds the tips text that dataLoad fills in. It is only attached for order
		// kinds 0 and 5.
		headerView=LayoutInflater.from(this).inflate(R.layout.custom_order_list_header, null);	
		txtTips=(TextView)headerView.findViewById(R.id.colh_txttips);
		txtTips.setVisibility(View.VISIBLE);
		
		// Pull-to-refresh is off, which is why onRefresh below is empty. Only the automatic fetch
		// at the list's end is used.
		pdvOrder.enablePullDown(false);		
		pdvOrder.enableAutoFetchMore(true, 0);	
		slvOrder.setDivider(null);
	}
	
	private void setListener(){
		btnReturn.setOnClickListener(new View.OnClickListener(){
	    	@Override
			public void onClick(View v) {
				back();
			}
	    });
		
		pdvOrder.setOnPullDownListener(new PullDownView.OnPullDownListener() { 
            @Override 
			public void onRefresh() { 
            } 
            
            @Override 
			    public void onLoadMore() { 
				        mDoWork=DoWork.loadMore;
				        doWork();
            } 
		});				
	}	
	
	private void initData(){
		mActivity=this;
		mHttpQueue=HttpQueue.getInstance();	
		// orderKind picks the server filter and the title. When the extra is missing it is 0,
		// meaning all orders.
		orderKind=getIntent().getIntExtra("orderKind", 0);		
		setTitleByKind(orderKind);
		
		list = new ArrayList<ListOrderInfo>();
		list_temp=new ArrayList<ListOrderInfo>();
		// The empty box shows whenever the adapter has no rows, including before the first load
		// finishes.
		slvOrder.setEmptyView(boxEmpty);		
		adapter = new OrderAdapter();	
		
		//加载提示
		if(orderKind == 0 || orderKind == 5){
			// The header is added before setAdapter, which ListView on older Android versions
			// requires.
			slvOrder.addHeaderView(headerView);
		}
		
		slvOrder.setAdapter(adapter);
	}
	
	
	/**
	 * Single entry point for every request. Callers set mDoWork first, and the progress dialog is
	 * shown before the matching method queues its request.
	 */
	@Override
	public void doWork(){
		   showProgressDialog("");  
	     	switch(mDoWork){
	 	       case dataLoad:
		 	        dataLoad();
		 	       break;	
	 	       case loadMore:
	 		        loadMore();
	 		       break;	
	 	       case revoke:
	 		        revoke();
	 		       break;
	 	       case cancel:
	 		        cancel();
	 		        break;
	 	       case receipt:	   		              
	 		        receipt();
	 		       break;
	 	       case show:	    	    	
	 		        show();
	 		       break;
	 	       case sale:
	 		        sale();
	 		       break;
	 	       case stopSale:	 		    	   
	 		        stopSale();
	 		       break;  		     		       
 	     }
	}
	
	@Override
	public void onResume(){
		super.onResume();
		// Reloads from page 0 on every resume. This covers the first start after onCreate and
		// every return from a child screen, so edits made elsewhere show up without result
		// handling.
		mDoWork=DoWork.dataLoad;
		doWork();
	}	

		/**
		 * Only forwards to the superclass. No request code is acted on here, and the reload in
		 * onResume takes their place.
		 */
		@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data){
		super.onActivityResult(requestCode, resultCode, data);  
	}	
	
	
	/**
	 * Kinds 1 to 5 have their own titles. Any other value falls to the "all orders" title.
	 */
	private void setTitleByKind(int orderKind){		
		String title="";
		switch(orderKind){
			case 1:
				title="待提交订单";
				break;
			case 2:
				title="待确认订单";
				break;
			case 3:
				title="待付款订单";
				break;
			case 4:
				title="生产中订单";
				break;
			case 5:
				title="待收货订单";
				break;
			default:
				title="我的全部定制";
				break;
		}
		
		txtTitle.setText(title);
		// For kind 0 the empty text is a fixed phrase. Any other kind, including unknown ones,
		// builds the empty text from its title.
		txtEmpty.setText((orderKind == 0 ? "暂时没有定制订单" : "暂时没有" + title));
		
	}

	
	//加载所有订单数据
	private void dataLoad() {	
		// Queues two requests: the first 20 orders of this kind, and the tips text for the header.
		// Each callback handles its own failure.
		final HttpItem item = new HttpItem();
		item.callback = new HttpCallback() {

			@Override
			public MessageBag get() {
				// Reset inside get so the request always starts from the first page, even after
				// earlier loadMore calls.
				pageIndex = 0;	
				return Order.getInstance().getList( pageIndex,FIRST_PAGESIZE, orderKind);
			}

			@Override
			public void update() {
				updateProgressDialog();
				if (!item.msgBag.isOk) {
					tipMessage(item.msgBag); 
				} else {		
					// Set only on success, so a failed reload keeps the old paging state.
					pageIndex=2;
					list.clear();
					list_temp.clear();
					// Example: 20 items returned, so rows 1–10 are shown, 11–20 are buffered, and
					// more are allowed. With 10 or fewer, all are shown and paging stops, because
					// a short first page means the server has nothing more.
					if(item.msgBag.list.size()>PAGESIZE){
						for(int i=0;i<PAGESIZE;i++){
							list.add((ListOrderInfo)item.msgBag.list.get(i));
						}
						
						for(int i=PAGESIZE;i<item.msgBag.list.size(); i++){
							list_temp.add((ListOrderInfo)item.msgBag.list.get(i));
						}
						isNoMore = false;
					}else{
						// With exactly 10 items this branch also ends paging, so a list of exactly
						// 10 orders never asks for a page that would come back empty.
						list.addAll(item.msgBag.list);
						isNoMore = true;
					}
					
					adapter.notifyDataSetChanged();		
					pdvOrder.notifyDidDataLoad(isNoMore);					
				}
			}

		};	
		
		
		final HttpItem item_tag=new HttpItem();
		item_tag.callback= new HttpCallback(){

			@Override
			public MessageBag get() {
				// Tips request for the header text. It runs even when the header is not attached,
				// and then only the hidden TextView changes.
				return new Base().getTips(4);				
			}

			@Override
			public void update() {
				updateProgressDialog();
				if(!item_tag.msgBag.isOk){
					tipMessage(item_tag.msgBag); 
				}else{
					// The tips message carries a single item, whose toString() becomes the header
					// text.
					txtTips.setText(item_tag.msgBag.item.toString());
				}
			}
			
		};		
		
		mHttpQueue.download(item);
		mHttpQueue.download(item_tag);
	}
	
	//加载更多
	private void loadMore(){
		// Example after dataLoad returned 20 items: pageIndex is 2. The buffered items 11–20 move
		// into view and page 2 (items 21–30) is buffered. Next time, pageIndex 3 shows 21–30 and
		// buffers page 3.
		final HttpItem item = new HttpItem();
		item.callback = new HttpCallback() {

			@Override
			public MessageBag get() {
				return Order.getInstance().getList( pageIndex,	PAGESIZE,	orderKind);
			}

			@Override
			public void update() {
				updateProgressDialog();
				if (!item.msgBag.isOk) {
					tipMessage(item.msgBag); 
				} else {		
					// Advanced only on a successful response, so a failed fetch retries the same
					// page next time.
					pageIndex++;
					// The buffer is shown even when the new page is empty. The last fetched rows
					// therefore appear on the final scroll that ends paging.
					if(list_temp.size()>0){
						list.addAll(list_temp);
						list_temp.clear();
					}
					// Paging stops only on an empty page. A short page is still buffered and
					// another fetch is allowed.
					if (item.msgBag.list.size() > 0) {
						list_temp.addAll(item.msgBag.list);
						isNoMore = false;
					} else {
						isNoMore = true;
					}
					adapter.notifyDataSetChanged();
					pdvOrder.notifyDidLoadMore(isNoMore); 					
				}
			}
		};	
		
		mHttpQueue.download(item);
	}	
	
	//订单操作std*********************************************std***************************************
	private void revoke(){
		final HttpItem item = new HttpItem();
		item.callback = new HttpCallback() {

			@Override
			public MessageBag get() {
				return Order.getInstance().revoke(edit_orderId);
			}

			@Override
			public void update() {
				updateProgressDialog();
				if (!item.msgBag.isOk) {
					tipMessage(item.msgBag); 
				} else {		
					tipMessage("撤销订单操作成功");
					// Revoking can change which orders belong to this kind, so the whole list is
					// reloaded instead of patching one row.
					success();
				}
			}
		};	
		
		mHttpQueue.download(item);
	}
	
	private void cancel(){		
		final HttpItem item = new HttpItem();
		item.callback = new HttpCallback() {

			@Override
			public MessageBag get() {
				return Order.getInstance().cancel(edit_orderId);
			}

			@Override
			public void update() {
				updateProgressDialog();
				if (!item.msgBag.isOk) {
					tipMessage(item.msgBag); 
				} else {		
					tipMessage("取消订单操作成功");
					success();
				}
			}
		};	
		
		mHttpQueue.download(item);		
	}	
	
	/**
	 * On success, receipt hands off to successReceipt, which asks about sharing the story before
	 * the list is reloaded.
	 */
	private void receipt(){		
		final HttpItem item = new HttpItem();
		item.callback = new HttpCallback() {

			@Override
			public MessageBag get() {
				return Order.getInstance().receipt(edit_orderId);
			}

			@Override
			public void update() {
				updateProgressDialog();
				if (!item.msgBag.isOk) {
					tipMessage(item.msgBag); 
				} else {
					successReceipt();
				}
			}
		};	
		
		mHttpQueue.download(item);
	}	

	/**
	 * Toggles exhibition: with status 1 the row becomes 2, otherwise it becomes 1. Only the local
	 * row is updated, with no reload.
	 */
	private void show(){			
		final HttpItem item = new HttpItem();
		item.callback = new HttpCallback() {

			@Override
			public MessageBag get() {
				return Order.getInstance().show(edit_orderId,edit_show_status);
			}

			@Override
			public void update() {
				updateProgressDialog();
				if (!item.msgBag.isOk) {
					tipMessage(item.msgBag); 
				} else {		
					// The local value and the row's showStatus are set together, so a second tap
					// sends the new status.
					if(edit_show_status==1){
						toastMessage("展览成功");
						edit_show_status=2;
						list.get(edit_position).showStatus=2;
						adapter.notifyDataSetChanged();
					}else{
						toastMessage("取消展览成功");
						edit_show_status=1;
						list.get(edit_position).showStatus=1;
						adapter.notifyDataSetChanged();						
					}
				}
			}
		};	
		
		mHttpQueue.download(item);		
	}	
	
	/**
	 * Marks the row as on sale (saleStatus 2) in place once the server agrees. stopSale below sets
	 * it back to 1.
	 */
	private void sale(){			
		final HttpItem item = new HttpItem();
		item.callback = new HttpCallback() {

			@Override
			public MessageBag get() {
				return Order.getInstance().sale(edit_orderId);
			}

			@Override
			public void update() {
				updateProgressDialog();
				if (!item.msgBag.isOk) {
					tipMessage(item.msgBag); 
				} else {	
					toastMessage("集市出售成功");
					list.get(edit_position).saleStatus=2;
					adapter.notifyDataSetChanged();
				}
			}
		};		
		
		mHttpQueue.download(item);
	}
	
	private void stopSale(){			
		final HttpItem item = new HttpItem();
		item.callback = new HttpCallback() {

			@Override
			public MessageBag get() {
				return Order.getInstance().stopSale(edit_orderId);
			}

			@Override
			public void update() {
				updateProgressDialog();
				if (!item.msgBag.isOk) {
					tipMessage(item.msgBag); 
				} else {	
					toastMessage("集市停售成功");
					list.get(edit_position).saleStatus=1;
					adapter.notifyDataSetChanged();
				}
			}
		};	
		
		mHttpQueue.download(item);		
	}
	
	
	/**
	 * Reloads from the first page by going through doWork, so the progress dialog shows again.
	 */
	private void success(){
		mDoWork=DoWork.dataLoad;
		doWork();
	}
	
	private void successReceipt(){										
		final int type=list.get(edit_position).type;
		
		AlertDialog.Builder dialog = new AlertDialog.Builder(mActivity);
		dialog.setTitle("确认收货成功");
		dialog.setMessage(type==0?"分享作品故事及出售作品版权?":"分享作品故事?");
    	// The positive choice opens the story screen with the sale option and does not reload
    	// here. onResume reloads when the user returns.
    	dialog.setPositiveButton("确定", new DialogInterface.OnClickListener(){
    	   @Override
		   public void onClick(DialogInterface dialog, int which) {
    		   	Intent intent = new Intent();
				intent.putExtra("customOrderId", list.get(edit_position).id);	
				intent.putExtra("showSale", true);
				intent.setClass(mActivity, OrderStory.class);
				ActivityTaskManager.getInstance().removeActivity("activity.custom.OrderStory");
				startActivityForResult(intent, REQUEST_WAITCOMMENT);  		   	  	   				
		   }
    	});

    	// The neutral choice reports success and reloads at once.
    	dialog.setNeutralButton("取消", new DialogInterface.OnClickListener(){  

				@Override
				public void onClick(DialogInterface dialog, int which) {
					tipMessage("收货成功");									
					success();
				}
    		
    	}); 
    	
    	dialog.show();
	}	

	//订单操作end*********************************************end***************************************
	

	//==================================以下为ADAPTER和HOLDER=================================
	
	static class OrderHolder{ 
		TextView orderTime;
		ImageView avatar;
		TextView realName;
		View boxIM;
		TextView subject;
		
		/**
		 * Three picture slots, filled in getView from the original, effect and object views in
		 * that order.
		 */
		View[] boxs=new View[3];
		ImageView[] imgs=new ImageView[3];

		View boxAmount;
		TextView quantity;
		TextView amount;
		
		TextView btnLeft;
		TextView btnChange;
		TextView btnRight;
		TextView txtRight;
		
	}
	
	/**
	 * Rows read list directly by position, so getItem and getItemId return placeholder values.
	 */
	class OrderAdapter extends BaseAdapter{

		@Override
		public int getCount() {
			return list.size();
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
		public View getView(final int position, View convertView, ViewGroup parent) {
			OrderHolder holder;
			
			// A new row is inflated and its views are looked up once. Recycled rows reuse the
			// holder stored in their tag.
			if(convertView == null){
				holder=new OrderHolder();
				convertView = LayoutInflater.from(mActivity).inflate(R.layout.custom_order_listitem, null);
			    holder.orderTime=(TextView)convertView.findViewById(R.id.col_item_txtordertime);
			    holder.avatar=(ImageView)convertView.findViewById(R.id.col_item_imgavatar);
			    holder.realName=(TextView)convertView.findViewById(R.id.col_item_txtrealname);
			    holder.boxIM= convertView.findViewById(R.id.col_item_boxim);
			    holder.subject=(TextView)convertView.findViewById(R.id.col_item_txtsubject);
			    
			    holder.boxs[0]=convertView.findViewById(R.id.col_item_boxoriginal);
			    holder.imgs[0]= (ImageView)convertView.findViewById(R.id.col_item_imgoriginal);
			    holder.boxs[1]=convertView.findViewById(R.id.col_item_boxeffect);
			    holder.imgs[1]= (ImageView)convertView.findViewById(R.id.col_item_imgeffect);
			    holder.boxs[2]= convertView.findViewById(R.id.col_item_boxobject);
			    holder.imgs[2]= (ImageView)convertView.findViewById(R.id.col_item_imgobject);
			    
			    holder.boxAmount= convertView.findViewById(R.id.col_item_boxamount);
			    holder.quantity=(TextView)convertView.findViewById(R.id.col_item_txtquantity);
			    holder.amount=(TextView)convertView.findViewById(R.id.col_item_txtamount);
			    holder.btnLeft=(TextView)convertView.findViewById(R.id.col_item_btnleft);
			    holder.btnChange=(TextView)convertView.findViewById(R.id.col_item_btnchange);
			    holder.btnRight=(TextView)convertView.findViewById(R.id.col_item_btnright);
			    holder.txtRight=(TextView)convertView.findViewById(R.id.col_item_txtright);			  	    
			    
			    convertView.setTag(holder);		
			}else{
				holder=(OrderHolder)convertView.getTag();
			}
			
			// Everything is set for every row, because a recycled view still carries the previous
			// row's text, images and listeners.
			final ListOrderInfo info=list.get(position);
			holder.orderTime.setText(info.timeStr);
			imageLoader.displayImage(info.upyunUrl, holder.avatar, getImageAvatarOptions(100));	

			holder.realName.setText(info.realName);
			// Opens a chat with the order's user, passing their id as a string together with their
			// name and photo.
			holder.boxIM.setOnClickListener(new View.OnClickListener(){

				@Override
				public void onClick(View v) {
					Intent intent = new Intent();
					intent.putExtra("userId", Long.toString(info.userId));
					intent.putExtra("realName", info.realName);
					intent.putExtra("photoUrl", info.upyunUrl);
					intent.setClass(mActivity, ChatActivity.class); 
					startActivity(intent);								
				}
				
			});

			// All slots are hidden first, then one is shown per picture. INVISIBLE keeps each
			// slot's space, so the layout does not shift when a row has fewer pictures.
			for(View box:holder.boxs){
				box.setVisibility(View.INVISIBLE);
			}

			for(int i=0;i<info.pictureList.size();i++){				
				holder.boxs[i].setVisibility(View.VISIBLE);
				imageLoader.displayImage(info.pictureList.get(i).imgUrl, holder.imgs[i], imageOptions);
			}			
			
			holder.subject.setText(info.subject);
			
			// Quantity and amount are shown only for statuses above 2 (hidden again on a recycled row).
			if(info.status>2){
				holder.boxAmount.setVisibility(View.VISIBLE);
				holder.quantity.setText(Integer.toString(info.orderProductCount));
				holder.amount.setText(GeneralUtil.doubleRound(info.totalAmount.doubleValue()));				
			} else holder.boxAmount.setVisibility(View.GONE);
			
			// A new OrderOpreate per bind sets up the action buttons for this row's status,
			// position, showStatus and saleStatus, and routes taps to orderProcess.
			OrderOpreate opreate=new OrderOpreate(orderProcess);	
			opreate.setView(holder.btnLeft, holder.btnChange, holder.btnRight, holder.txtRight);
			opreate.setListener(info.status, position, info.showStatus,info.saleStatus);
			

			// Tapping the row opens the screen that fits its status. Status 0 submits, 1 opens a
			// read-only view, 2 goes to confirmation, and 3–7 or 99 open the details. Any other
			// status does nothing.
			convertView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					edit_position = position;
					if (info.status == 0) {// 提交订单
						orderProcess.submit(position);
					} else if (info.status == 1) {
						Intent intent = new Intent();
						intent.putExtra("customOrderId",
								list.get(position).id);
						// Status 1 reuses IWantWeaving only to view the order. showButton false is
						// passed, and no result is requested.
						intent.putExtra("showButton", false);
						intent.setClass(mActivity, IWantWeaving.class);
						startActivity(intent);
						ActivityTaskManager.getInstance().removeActivity(
								"activity.custom.IWantWeaving");
					} else if (info.status == 2) {// 选定织坊
						orderProcess.chioce(position);
					} else if (info.status == 3 || info.status == 99
							|| info.status == 4 || info.status == 5
							|| info.status == 6 || info.status == 7) {
						Intent intent = new Intent();
						intent.setClass(mActivity, OrderDetails.class);
						intent.putExtra("customOrderId",
								list.get(position).id);
						ActivityTaskManager.getInstance().removeActivity(
								"activity.custom.OrderDetails");
						startActivityForResult(intent, REQUEST_ORDERINFO);
					}
				}

			});			
			
			return convertView;	
		}
		
	}
	
}
