/*
 * Shows the "mine" screen: four order-status shortcuts with count badges, a short list of custom
 * designs awaiting confirmation, and links to other pages. onCreateView inflates and wires the
 * layout once, and runs initData on every call. Loading waits until the view exists and the
 * fragment is visible to the user; lazyLoad then sets INIT and calls doWork. doWork queues three
 * requests: order statistics, which feed the badges and the process-page url; a seller check,
 * which can reveal the seller-order entry; and the pending list shown through PendingAdapter.
 */
package com.syvatix.aphone.baseapp.ui.custom;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvatix.aphone.baseapp.R;
import com.syvatix.aphone.baseapp.activity.custom.MineFavorableprive;
import com.syvatix.aphone.baseapp.activity.custom.MineMarket;
import com.syvatix.aphone.baseapp.activity.custom.MineShowList;
import com.syvatix.aphone.baseapp.activity.custom.OrderConfirm;
import com.syvatix.aphone.baseapp.activity.custom.OrderList;
import com.syvatix.aphone.baseapp.activity.custom.OrderSeller;
import com.syvatix.aphone.baseapp.activity.user.Register_ServiceContract;
import com.syvatix.aphone.baseapp.common.ActivityTaskManager;
import com.syvatix.aphone.baseapp.common.entity.MessageBag;
import com.syvatix.aphone.baseapp.dao.custom.Order;
import com.syvatix.aphone.baseapp.dao.seller.SellerService;
import com.syvatix.aphone.baseapp.model.custom.ListOrderInfo;
import com.syvatix.aphone.baseapp.model.custom.OrderStatisticsInfo;
import com.syvatix.aphone.baseapp.model.seller.msgEntity.SellerCheckBag;
import com.syvatix.aphone.baseapp.net.HttpCallback;
import com.syvatix.aphone.baseapp.net.HttpItem;
import com.syvatix.aphone.baseapp.net.HttpQueue;
import com.syvatix.aphone.baseapp.ui.ThreadFragment;
import com.syvatix.aphone.baseapp.util.UIHelper;
import com.readystatesoftware.viewbadger.BadgeView;

import java.util.ArrayList;
import java.util.List;

public class MineFragment extends ThreadFragment  {
	/**
	 * 当前需要做什么事情
	 */
	private enum DoWork {
		INIT, RECEIVING
	}

	/**
	 * Chooses the branch doWork runs. lazyLoad always sets it to INIT before calling doWork.
	 */
	private DoWork mDoWork;

	// 是否为可见的状态
	private boolean isVisible;

	// 是否已经加载完成View
	private boolean isPrepared;
	/**
	 * Backing data for PendingAdapter. initData replaces it with a new empty list on every
	 * onCreateView.
	 */
	private List<ListOrderInfo> list;
	private PendingAdapter adapter;
	private Activity mActivity;
	/**
	 * Root view kept across onCreateView calls, so the layout is inflated and its listeners set
	 * only the first time.
	 */
	private View view;
	
	private View boxPending;
	private TextView txtPending;
	private ListView lstPending;
	
	private View boxEmpty;
	
	/**
	 * Process-page address taken from the statistics response in setBadgeView. It stays null until
	 * a statistics request succeeds.
	 */
	private String url;
	private RelativeLayout boxDzlc;//定制流程
	
	private View boxSubmit;
	private View boxPay;
	private View boxDelivery;
	private View boxReceiving;
	
	private View boxAll;
	private View boxPreview;
	private View boxMjdd; //卖家订单
	private View boxCoupon;

	private ImageView imgSubmit;
	private ImageView imgPay;
	private ImageView imgDelivery;
	private ImageView imgReceiving;
	
	/**
	 * Count badges attached to the four status images and shown or hidden by setBadgeView.
	 */
	private BadgeView bvSubmit;
	private BadgeView bvPay;
	private BadgeView bvDelivery;
	private BadgeView bvReceiving;
	
	private RelativeLayout 
			boxEtjs,
		   boxYhj;//优惠价
	/**
	 * The view is built once. The adapter, list and HTTP queue are set again on each call. Any old
	 * parent is detached before the cached view is returned.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {

		super.onCreateView(inflater, container, savedInstanceState);

		if (view == null) {
			view = inflater.inflate(R.layout.mine_index, container, false);
			mActivity = getActivity();
			// 布局被创建后，数据未加载创建
			isPrepared = true;
			// 初始化
			initView();
			setListener();
		}
		// Runs on every call, so the list view gets a fresh empty list and adapter each time the
		// view is recreated.
		initData();

		// 缓存的view需要父结构删除它的引用
		ViewGroup parent = (ViewGroup) view.getParent();
		// A cached view may still belong to the previous container, and a view with a parent
		// cannot be added to another one.
		if (parent != null) {
			parent.removeView(view);
		}
		return view;
	}

	private void initView() {
		// The header is inflated without a parent. It is added to the list here, before initData
		// calls setAdapter.
		View header = LayoutInflater.from(mActivity).inflate(R.layout.order_index_pendingheader  ,null);
		boxPending = header.findViewById(R.id.order_index_boxpending);
		txtPending = (TextView) header.findViewById(R.id.order_index_txtpending);
		lstPending = (ListView) view.findViewById(R.id.mine_index_lstpending);
		boxEmpty = view.findViewById(R.id.mine_index_boxempty);
		lstPending.addHeaderView(header);
		boxDzlc=(RelativeLayout)view.findViewById(R.id.mine_index_boxdzlc);
		//优惠提价
		boxYhj = (RelativeLayout)view.findViewById(R.id.mine_index_favorableprice);
		
		boxSubmit = view.findViewById(R.id.mine_index_boxsubmit);
		boxPay = view.findViewById(R.id.mine_index_boxpay);
		boxDelivery = view.findViewById(R.id.mine_index_boxdelivery);
		boxReceiving = view.findViewById(R.id.mine_index_boxreceiving);
		       
		imgSubmit = (ImageView) view.findViewById(R.id.mine_index_imgsubmit);
		imgPay = (ImageView) view.findViewById(R.id.mine_index_imgpay);
		imgDelivery = (ImageView) view.findViewById(R.id.mine_index_imgdelivery);
		imgReceiving = (ImageView) view.findViewById(R.id.mine_index_imgreceiving);
		
		boxAll = view.findViewById(R.id.mine_index_boxall);
		boxPreview = view.findViewById(R.id.mine_index_boxpreview);
		boxCoupon = view.findViewById(R.id.mine_index_boxcoupons);
		boxMjdd = view.findViewById(R.id.mine_index_boxmjdd);
		
		boxEtjs = (RelativeLayout)view.findViewById(R.id.mine_index_etjs);
		
		// Each badge is built on top of its status image, so the count appears over that image.
		bvSubmit = new BadgeView(mActivity, imgSubmit);
		bvPay = new BadgeView(mActivity, imgPay);
		bvDelivery = new BadgeView(mActivity, imgDelivery);
		bvReceiving = new BadgeView(mActivity, imgReceiving);
		
		//字体大小 12sp
		bvSubmit.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
		bvPay.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
		bvDelivery.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
		bvReceiving.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
		
		//红点与View的间隔为0
		bvSubmit.setBadgeMargin(0);
		bvPay.setBadgeMargin(0);
		bvDelivery.setBadgeMargin(0);
		bvReceiving.setBadgeMargin(0);
	}

	/**
	 * Each status box opens OrderList with its own kind: all 0, submit 1, pending header 2, pay 3,
	 * delivery 4, receiving 5. The other boxes open their own pages.
	 */
	private void setListener(){
		//未确认的用户设计
		boxPending.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View view) {
				goOrderListByKind(2);
			}
		});
		//定制服务流程
		boxDzlc.setOnClickListener(new OnClickListener() {
			
			public void onClick(View v) {
				 Intent it=new Intent();
				 it.setClass(getActivity(),Register_ServiceContract.class);
				 it.putExtra("title", "定制流程");
				 // Passes whatever url holds at click time, which is null if statistics have not
				 // loaded yet.
				 it.putExtra("url", url);
				 startActivity(it);
			}
		});
		
		boxSubmit.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View view) {
				goOrderListByKind(1);
			}
		});
		
		boxPay.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View view) {
				goOrderListByKind(3);
			}
		});
		
		boxDelivery.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View view) {
				goOrderListByKind(4);
			}
		});
		
		boxReceiving.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View view) {
				goOrderListByKind(5);
			}
		});
		
		boxAll.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View view) {
				goOrderListByKind(0);
			}
		});
		
		boxPreview.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View view) {
				Intent intent = new Intent();
				intent.setClass(mActivity, MineShowList.class);
				// Before a new list page is started, the task manager drops the entry stored under
				// this name.
				ActivityTaskManager.getInstance().removeActivity("activity.custom.MineShowList");
				startActivity(intent);
			}
		});
		
		boxCoupon.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View view) {
				
			}
		});
		boxMjdd.setOnClickListener(new OnClickListener() {
			
			public void onClick(View v) {
				Intent it = new Intent(mActivity,OrderSeller.class);
				startActivity(it);
			}
		});
		//优惠商品列表页
		boxYhj.setOnClickListener(new OnClickListener() {
			
			public void onClick(View v) {
				Intent it = new Intent(mActivity,MineFavorableprive.class);
				startActivity(it);
			}
		});
		boxEtjs.setOnClickListener(new OnClickListener() {
			
			public void onClick(View v) {
				 Intent it=new Intent();
				 it.setClass(getActivity(),MineMarket.class);
				 startActivity(it);
			}
		});
		
	}
	
	/**
	 * 懒加载
	 */
	private void lazyLoad() {

		// Both flags must be true. isPrepared is set in onCreateView and isVisible in
		// setUserVisibleHint, and only onResume calls this method. A fragment that becomes visible
		// while already resumed therefore loads nothing until its next resume.
		if (!isPrepared || !isVisible) {
			return;
		}

		// 执行数据加载操作
		mDoWork = DoWork.INIT;
		doWork();
	}

	private void initData() {

		list = new ArrayList<ListOrderInfo>();

		adapter = new PendingAdapter();

		// ListView设置EmptyView
		lstPending.setEmptyView(boxEmpty);
		lstPending.setAdapter(adapter);

		// The three requests in doWork are sent through this queue, so initData must run before
		// doWork.
		mHttpQueue = HttpQueue.getInstance();
		// 初始化ImageLoader
		createImageLoaderInstance();
		txtPending.setText("更多需要去确认的定制设计");
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {

		super.setUserVisibleHint(isVisibleToUser);

		// Only records the flag. The load itself waits for onResume through lazyLoad.
		isVisible = isVisibleToUser;
	}

	@Override
	public void onResume() {

		super.onResume();

		lazyLoad();
	}

	@Override
	public void doWork() {

		showProgressDialog("");
		
		switch (mDoWork) {
		case INIT:
			HttpItem item = new HttpItem();
			item.callback = new HttpCallback() {

				@Override
				public void update() {
					updateProgressDialog();

					// On failure the message bag is passed to tipMessage and the badges keep their
					// previous state.
					if(!item.msgBag.isOk) {
						tipMessage(item.msgBag);
					} else {
						OrderStatisticsInfo statisticsInfo = (OrderStatisticsInfo) item.msgBag.item;
						setBadgeView(statisticsInfo);
					}
				}

				@Override
				public MessageBag get() {
					return Order.getInstance().getStatistics();
				}
			};
			//检测是否卖家
			HttpItem item1 = new HttpItem();
			item1.callback = new HttpCallback() {

				@Override
				public void update() {
					updateProgressDialog();

					if(!item1.msgBag.isOk) {
						tipMessage(item1.msgBag);
					} else {
						SellerCheckBag msg = (SellerCheckBag) item1.msgBag;
						// The seller-order box is only ever made visible here. A non-seller result
						// leaves it as the layout set it.
						if(msg.isSeller){//卖家默认显示
							boxMjdd.setVisibility(View.VISIBLE);
						}
					}
				}

				@Override
				public MessageBag get() {
					return new SellerService().check();
				}
			};
			mHttpQueue.download(item);
			mHttpQueue.download(item1);
			
			HttpItem item_list = new HttpItem();
			item_list.callback = new HttpCallback() {

				@Override
				public void update() {
					updateProgressDialog();

					if(!item_list.msgBag.isOk) {
						tipMessage(item_list.msgBag);
					} else {
						// The list is cleared only after a successful response, so a failed
						// request leaves the rows already shown.
						list.clear();
						if (item_list.msgBag.list.size()>0){
							list.addAll(item_list.msgBag.list);
						}
						adapter.notifyDataSetChanged();
						// Once the adapter has changed, the list view's height is recalculated
						// from its rows.
						UIHelper.setListViewHeightBasedOnChildren(lstPending);
					}
				}

				@Override
				public MessageBag get() {
					return Order.getInstance().getList(0, 3, 2);
				}
			};
			mHttpQueue.download(item_list);
			
			break;
		case RECEIVING:
			
			break;
		default:
			break;
		}
	}

	/**
	 * 跳转到订单列表
	 * @param kind
	 */
	private void goOrderListByKind(int kind) {
		Intent intent = new Intent();
		intent.putExtra("orderKind", kind);
		intent.setClass(mActivity,OrderList.class);
		ActivityTaskManager.getInstance().removeActivity("activity.custom.OrderList");
		startActivity(intent);
	}

	/**
	 * 为未完成订单的四个按钮添加Badge
	 * @param info
	 */
	private void setBadgeView(OrderStatisticsInfo info) {
		// Also saves the process-page url used by the boxDzlc click.
		url = info.flowGraphicUrl;
		// A zero count hides the badge. For example, waitPayCount 3 shows "3" on the pay badge and
		// 0 hides it, and each of the four counters is handled the same way.
		if(info.waitSubmitCount != 0) {
			bvSubmit.show();
			bvSubmit.setText(Long.toString(info.waitSubmitCount));
		} else {
			bvSubmit.hide();
		}
		
		if(info.waitPayCount != 0) {
			bvPay.show();
			bvPay.setText(Long.toString(info.waitPayCount));
		} else {
			bvPay.hide();
		}
		
		if(info.waitDeliveryCount != 0) {
			bvDelivery.show();
			bvDelivery.setText(Long.toString(info.waitDeliveryCount));
		} else {
			bvDelivery.hide();
		}
		
		if(info.waitReceivingCount != 0) {
			bvReceiving.show();
			bvReceiving.setText(Long.toString(info.waitReceivingCount));
		} else {
			bvReceiving.hide();
		}
	}
	
	/**
	 * Row count comes from the shared list. Each row shows one design and opens its confirmation
	 * page.
	 */
	class PendingAdapter extends BaseAdapter{

		/* (non-Javadoc)
		 * @see android.widget.Adapter#getCount()
		 */
		@Override
		public int getCount() {
			return list.size();
		}

		/* (non-Javadoc)
		 * @see android.widget.Adapter#getItem(int)
		 */
		@Override
		public Object getItem(int position) {
			return null;
		}

		/* (non-Javadoc)
		 * @see android.widget.Adapter#getItemId(int)
		 */
		@Override
		public long getItemId(int position) {
			return 0;
		}

		/* (non-Javadoc)
		 * @see android.widget.Adapter#getView(int, android.view.View, android.view.ViewGroup)
		 */
		@Override
		public View getView(int position, View v, ViewGroup parent) {
			// Recycled rows keep their PendingHolder in the view tag, so findViewById runs only
			// when a row is first inflated.
			PendingHolder holder;
			
			if (v == null) {
				holder = new PendingHolder();
				
				v = LayoutInflater.from(mActivity).inflate(R.layout.mine_indexitem,null);
				holder.picture = (ImageView) v.findViewById(R.id.mine_indexitem_imgpicture);
				holder.subject = (TextView) v.findViewById(R.id.mine_indexitem_txtsubject);
				holder.operate = (TextView) v.findViewById(R.id.mine_indexitem_btnoperate);
				
				v.setTag(holder);
			} else {
				holder = (PendingHolder) v.getTag();
			}

			final ListOrderInfo info = list.get(position);
			// Only the first entry of the order's picture list is shown.
			imageLoader.displayImage(info.pictureList.get(0).imgUrl,holder.picture,imageOptions);
			holder.subject.setText(info.subject);
			holder.operate.setText("去  确  认");
			
			// A new listener is set on every bind, so a recycled row opens the order it currently
			// shows and not the one it showed before.
			v.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Intent intent = new Intent();
					intent.putExtra("customOrderId", info.id);
					intent.setClass(mActivity,OrderConfirm.class);
					// Started for a result with request code 1, and the stored entry named for
					// OrderConfirm is then removed.
					MineFragment.this.startActivityForResult(intent,1);
					ActivityTaskManager.getInstance().removeActivity("activity.custom.OrderConfirm");
				}
			});
			
			return v;
		}
		
	}
	
	/**
	 * Holds a row's three child views so recycled rows skip the lookups.
	 */
	static class PendingHolder{
		ImageView picture;
		TextView subject;
		TextView operate;
	}

}
