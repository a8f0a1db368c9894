/*
 * Shows the deal records of one custom order as a list with pull-to-refresh and load-more. The
 * caller passes the order id, deal count and amount as Intent extras. onCreate binds the views,
 * hooks the back button and the pull-down listener, then runs a first load. Each action sets
 * mDoWork and calls doWork. doWork queues an HttpItem on the shared HttpQueue; its get() fetches
 * records and its update() fills the lists and notifies the PullDownView. The list always shows
 * one page less than has been fetched: the newest page waits in tmpListRecord until the next
 * load-more.
 */
package com.syvatix.aphone.baseapp.activity.custom;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvatix.aphone.baseapp.R;
import com.syvatix.aphone.baseapp.activity.ThreadActivity;
import com.syvatix.aphone.baseapp.common.entity.MessageBag;
import com.syvatix.aphone.baseapp.customview.PullDownView;
import com.syvatix.aphone.baseapp.customview.ScrollOverListView;
import com.syvatix.aphone.baseapp.dao.custom.MyMarketed;
import com.syvatix.aphone.baseapp.model.custom.OrderDetail;
import com.syvatix.aphone.baseapp.model.custom.TransactionRecordsInfo;
import com.syvatix.aphone.baseapp.net.HttpCallback;
import com.syvatix.aphone.baseapp.net.HttpItem;
import com.syvatix.aphone.baseapp.net.HttpQueue;
import com.syvatix.aphone.baseapp.util.GeneralUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 成交记录
 */
public class TransactionRecords extends ThreadActivity{

	/**
	 * Picks which request doWork queues. Each caller assigns mDoWork just before calling doWork,
	 * so a new action must set it first.
	 */
	private enum DoWork{
		DATALOAD,
		REFRESH,
		LOADMORE
	}
	
	private ImageButton btnReturn;
	private TextView txtCount;
	private TextView txtMoney;
	
	private View boxEmpty;
	private PullDownView pdv_records;
	private ScrollOverListView slv_records;
	
	/**
	 * Page index sent with the next load-more request. A full load resets it to 0 and sets it to 2
	 * on success; each successful load-more then adds one.
	 */
	private int page=0;
	private int pageSize=10;
	private int firstPageSize=20;
	/**
	 * True when the server has no more rows. A failed request passes the current value to
	 * notifyDidError, so the footer keeps its previous state.
	 */
	private boolean isNoMore=true;
	
	
	/**
	 * Assigned in initData; the adapter uses it to inflate the order detail rows.
	 */
	private Activity mActivity;
	
	/**
	 * Rows the adapter actually shows.
	 */
	private List<TransactionRecordsInfo> listRecord;
	/**
	 * Fetched rows held back from display. The next successful load-more moves them into
	 * listRecord before it buffers its own reply.
	 */
	private List<TransactionRecordsInfo> tmpListRecord;
	private RecordsAdapter adapter;
	
	private DoWork mDoWork;
	
	private String customOrderId;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.transactionrecords);
		initView();
		setListen();
		initData();
	}
		
	
	private void initView(){
		btnReturn = (ImageButton)this.findViewById(R.id.ctr_btnreturn);
		
		txtCount = (TextView)this.findViewById(R.id.ctr_txtcount);
		txtMoney = (TextView)this.findViewById(R.id.ctr_txtmoney);
		
		boxEmpty = this.findViewById(R.id.ctr_boxempty);
		pdv_records = (PullDownView)findViewById(R.id.ctr_pdvrecord);
		slv_records = pdv_records.getListView();
	}
	
	
	private void setListen(){
		btnReturn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				TransactionRecords.this.back();
			}
		});
		
		pdv_records.setOnPullDownListener(new PullDownView.OnPullDownListener() {
			@Override
			public void onRefresh() {
				mDoWork = DoWork.REFRESH;
				doWork();
			}
			@Override
			public void onLoadMore() {
				mDoWork = DoWork.LOADMORE;
				doWork();
			}
		});
	}
	
	private void initData(){
		Intent it = this.getIntent();
		// The header comes straight from the caller's extras; a missing count shows 0 and a
		// missing amount is formatted from 0.0.
		customOrderId = it.getStringExtra("customOrderId");
		txtCount.setText("成交"+Integer.toString(it.getIntExtra("count",0))+"笔");
		txtMoney.setText(GeneralUtil.doubleDeal(it.getDoubleExtra("money", 0d)));
		
		listRecord = new ArrayList<TransactionRecordsInfo>();
		tmpListRecord = new ArrayList<TransactionRecordsInfo>();
		
		adapter = new RecordsAdapter(this);
		slv_records.setAdapter(adapter);
		slv_records.setEmptyView(boxEmpty);
		
		slv_records.setDivider(null);
		slv_records.setDividerHeight(0);
	
		mActivity=this;
		createImageLoaderInstance();
		mHttpQueue = HttpQueue.getInstance();
		// The first request uses the same path as a pull-down refresh, differing only in how the
		// PullDownView is notified.
		mDoWork = DoWork.DATALOAD;
		doWork();
	}
	
	
	@Override
	public void doWork(){
		// The dialog opens for every action, and each update() calls updateProgressDialog first,
		// on success and on failure.
		this.showProgressDialog("进程处理中...");
		switch(mDoWork){
		case DATALOAD:
			page=0;
			final HttpItem item_load = new HttpItem();
			item_load.callback = new HttpCallback(){
				@Override
				public MessageBag get() {
					return MyMarketed.getInstance().getTransactionRecordList(customOrderId, 0, firstPageSize);
				}
				@SuppressWarnings("unchecked")
				@Override
				public void update() {
					TransactionRecords.this.updateProgressDialog();
					if (!item_load.msgBag.isOk) {
						pdv_records.notifyDidError(isNoMore);
						TransactionRecords.this.tipMessage(item_load.msgBag);
					} else {
						listRecord.clear();
						tmpListRecord.clear();
						// page jumps to 2 because the first request asked for firstPageSize rows,
						// twice pageSize, so the next load-more asks for page 2 with pageSize
						// rows.
						page=2;
						// Example: a reply of 20 rows puts rows 0 to 9 into listRecord and rows 10
						// to 19 into tmpListRecord, with isNoMore false. A reply of 8 rows shows
						// all 8, with isNoMore true. Rows past firstPageSize are ignored.
						if(item_load.msgBag.list.size()>pageSize){
							for(int i=0;i<pageSize;i++){
								listRecord.add((TransactionRecordsInfo)item_load.msgBag.list.get(i));
							}
							
							for(int i=pageSize;i<Math.min(item_load.msgBag.list.size(),firstPageSize);i++){
								tmpListRecord.add((TransactionRecordsInfo)item_load.msgBag.list.get(i));
							}
							
							isNoMore=false;
						}else{
							listRecord.addAll(item_load.msgBag.list);
							isNoMore=true;
						}

						// Visibility is set by hand here as well as through setEmptyView in
						// initData.
						if (listRecord.size() == 0) {
							boxEmpty.setVisibility(View.VISIBLE);
						} else {
							boxEmpty.setVisibility(View.GONE);
						}
						pdv_records.notifyDidDataLoad(isNoMore);
						adapter.notifyDataSetChanged();
					}
				}
			};
			mHttpQueue.download(item_load);
			break;
		case LOADMORE:
			final HttpItem item_loadmore = new HttpItem();
			item_loadmore.callback = new HttpCallback(){
				@Override
				public MessageBag get() {
					// page is read when get() runs, so it is the value left by the last successful
					// load.
					return MyMarketed.getInstance().getTransactionRecordList(customOrderId, page, pageSize);
				}
				@SuppressWarnings("unchecked")
				@Override
				public void update() {
					TransactionRecords.this.updateProgressDialog();
					if (!item_loadmore.msgBag.isOk) {
						pdv_records.notifyDidError(isNoMore);
						TransactionRecords.this.tipMessage(item_loadmore.msgBag);
					} else {
						// Example: after a first load of 20 rows, the buffered rows 10 to 19 are
						// shown now and this reply of up to 10 rows is buffered. An empty reply
						// still shows the buffer, then sets isNoMore.
						page++;
						if(tmpListRecord.size()>0){
							listRecord.addAll(tmpListRecord);
							tmpListRecord.clear();
						}
						// Even a reply shorter than pageSize leaves isNoMore false; only an empty
						// reply ends loading, so the last page always costs one more request.
						if (item_loadmore.msgBag.list.size() > 0) {
							tmpListRecord.addAll(item_loadmore.msgBag.list);
							isNoMore = false;
						} else {
							isNoMore = true;
						}
						pdv_records.notifyDidLoadMore(isNoMore);
						adapter.notifyDataSetChanged();
					}
				}	
			};
			mHttpQueue.download(item_loadmore);
			break;
			// Works the same as DATALOAD, but completion is reported through notifyDidRefresh so
			// the pull-down header can close.
			case REFRESH:
				page=0;
				final HttpItem item_refresh = new HttpItem();
				item_refresh.callback = new HttpCallback(){
					@Override
					public MessageBag get() {
						return MyMarketed.getInstance().getTransactionRecordList(customOrderId, 0, firstPageSize);
					}
					@SuppressWarnings("unchecked")
					@Override
					public void update() {
						TransactionRecords.this.updateProgressDialog();
						if (!item_refresh.msgBag.isOk) {
							pdv_records.notifyDidError(isNoMore);
							TransactionRecords.this.tipMessage(item_refresh.msgBag);
						} else {
							listRecord.clear();
							tmpListRecord.clear();
							page=2;
							if(item_refresh.msgBag.list.size()>pageSize){
								for(int i=0;i<pageSize;i++){
									listRecord.add((TransactionRecordsInfo)item_refresh.msgBag.list.get(i));
								}
								
								for(int i=pageSize;i<Math.min(item_refresh.msgBag.list.size(),firstPageSize);i++){
									tmpListRecord.add((TransactionRecordsInfo)item_refresh.msgBag.list.get(i));
								}
								
								isNoMore=false;
							}else{
								listRecord.addAll(item_refresh.msgBag.list);
								isNoMore=true;
							}

							if (listRecord.size() == 0) {
								boxEmpty.setVisibility(View.VISIBLE);
							} else {
								boxEmpty.setVisibility(View.GONE);
							}
							pdv_records.notifyDidRefresh(isNoMore);
							adapter.notifyDataSetChanged();
						}
					}	
				};
				mHttpQueue.download(item_refresh);
				break;				
		}
	}
	
	/**
	 * Reads listRecord only, so rows waiting in tmpListRecord are neither counted nor drawn until
	 * load-more moves them over.
	 */
	private class RecordsAdapter extends BaseAdapter{

		private LayoutInflater inflater;
        public RecordsAdapter(Context context) {
        	inflater = LayoutInflater.from(context);
        }
        
		@Override
		public int getCount() {
			return listRecord.size();
		}

		@Override
		public Object getItem(int position) {
			return listRecord.get(position);
		}

		@Override
		public long getItemId(int position) {
			// The row position doubles as its id, so ids shift when the list is rebuilt.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// New rows are inflated once and their child views cached in a ViewHolder tag;
			// recycled rows reuse that holder.
			if(convertView==null){
				convertView = inflater.inflate(R.layout.costom_transactiom_records_item, null);
				holder = new ViewHolder();
				
				holder.txtName = (TextView)convertView.findViewById(R.id.ctri_txtname);
				holder.txtTime = (TextView)convertView.findViewById(R.id.ctri_txttime);
				holder.txtCount = (TextView)convertView.findViewById(R.id.ctri_txtcount);
				holder.txtMoney = (TextView)convertView.findViewById(R.id.ctri_txtmoney);
				holder.txtIncome = (TextView)convertView.findViewById(R.id.ctri_txtincome);
				holder.txtRemark = (TextView)convertView.findViewById(R.id.ctri_txtremark);
				
				holder.boxOrder = (LinearLayout)convertView.findViewById(R.id.ctri_boxorder);
				
				convertView.setTag(holder);
			}else{
				holder = (ViewHolder)convertView.getTag();
			}
			
			TransactionRecordsInfo info = listRecord.get(position);
			
			holder.txtName.setText(info.userName);
			holder.txtTime.setText(info.payTime);
			holder.txtCount.setText(Integer.toString(info.orderProductCount));
			holder.txtMoney.setText(GeneralUtil.doubleRound(info.orderProductAmount));
			holder.txtIncome.setText(GeneralUtil.doubleRound(info.income));
			
			// Reset first because a recycled row may still show the remark of the record it showed
			// before.
			holder.txtRemark.setVisibility(View.GONE);
			if(!info.remark.equals("")){
				holder.txtRemark.setVisibility(View.VISIBLE);
				holder.txtRemark.setText(info.remark);
			}
			
			
			// Cleared because a recycled row still holds the detail rows of its previous record;
			// without this they would pile up.
			holder.boxOrder.removeAllViews();
			
			for(OrderDetail _order:info.details){
				// A fresh detail row is inflated for each OrderDetail on every bind; these inner
				// rows are never recycled.
				View orderView=LayoutInflater.from(mActivity).inflate(R.layout.custom_order_details_item, null);
				ImageView photo=(ImageView)orderView.findViewById(R.id.cod_item_image);
				TextView txtDesc=(TextView)orderView.findViewById(R.id.cod_item_txtdesc);
				TextView txtQuantity=(TextView)orderView.findViewById(R.id.cod_item_txtquantity);
				
				// imageLoader and imageOptions are not declared in this class; the picture is
				// loaded from the detail's upyunUrl.
				imageLoader.displayImage(_order.upyunUrl, photo, imageOptions);
				
				txtDesc.setText(_order.standardDescription);
				// quantity is a boxed number, turned into a double and formatted by doubleDeal,
				// then prefixed with X.
				txtQuantity.setText("X"+GeneralUtil.doubleDeal(_order.quantity.doubleValue()));
				
				holder.boxOrder.addView(orderView);
			}
			
			
			return convertView;
		}
		
		/**
		 * Caches the child views of one record row so getView skips findViewById on recycled rows.
		 */
		class ViewHolder{
			TextView txtName;
			TextView txtTime;
			TextView txtCount;
			TextView txtMoney;
			TextView txtIncome;
			TextView txtRemark;
			
			LinearLayout boxOrder;
		}
		
	}

}
