/*
 * Shows the user's coupons in a pull-down list that loads more as it nears the end. The first
 * request fetches up to firstPageSize (20) items at page 0, shows the first pageSize (10) and
 * holds the rest in tempCouponMineList. Each later "more" request moves that held batch into the
 * shown list and holds the newly fetched page, so what is shown runs one batch behind what has
 * been fetched. Both requests go through HttpQueue: get() fetches and update() applies the result.
 * The doWork field picks which request doWork() builds, so it must be set before each call.
 */
package com.syvatix.aphone.baseapp.activity.custom;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvatix.aphone.baseapp.R;
import com.syvatix.aphone.baseapp.activity.ThreadActivity;
import com.syvatix.aphone.baseapp.common.entity.MessageBag;
import com.syvatix.aphone.baseapp.customview.PullDownView;
import com.syvatix.aphone.baseapp.dao.custom.HomeActivity;
import com.syvatix.aphone.baseapp.model.custom.CouponMineList;
import com.syvatix.aphone.baseapp.net.HttpCallback;
import com.syvatix.aphone.baseapp.net.HttpItem;
import com.syvatix.aphone.baseapp.net.HttpQueue;

import java.util.ArrayList;
import java.util.List;

/**
 *我的优惠券Activity
 */

public class MineFavorableprive extends ThreadActivity{
	/**
	 * Passed to the PullDownView notify calls after each load; true tells the view that no further
	 * batch will come.
	 */
	boolean isNoMore=false;
	private DoWork doWork;
	PullDownView lstVw ;
	private ListView listview;
	/**
	 * Set to 2 after a good first load and raised by one after each good more-load; a failed load
	 * leaves it unchanged, so the next attempt asks for the same page.
	 */
	private int page = 0;
	private int pageSize = 10;
	private int firstPageSize = 20; 
	private List<CouponMineList> couponMineList;
	/**
	 * Fetched items not yet shown; the next more-load moves them into couponMineList.
	 */
	private List<CouponMineList> tempCouponMineList;
	private MineFavorableAcpter mineFavorableAcpter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mineindexfavorableprice);
        createImageLoaderInstance(); 
        initView();
        setListen();
    }
    
    private void initView(){
       findViewById(R.id.btn_return).setOnClickListener(new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			back();
			
		}
       });
       lstVw = (PullDownView)findViewById(R.id.listview);
       couponMineList=new ArrayList<CouponMineList>();
       tempCouponMineList = new ArrayList<CouponMineList>();
       // The adapter keeps this same list object, so clearing or adding to couponMineList followed
       // by notifyDataSetChanged redraws the rows.
       mineFavorableAcpter=new MineFavorableAcpter(this, couponMineList);
       // Pull-to-refresh is off, which leaves onRefresh empty; only the auto fetch at the list end
       // triggers loading.
       lstVw.enablePullDown(false);   
  	   lstVw.enableAutoFetchMore(true, 0);
       listview=lstVw.getListView();   
       listview.setAdapter(mineFavorableAcpter);
       listview.setDivider(null); 
       mHttpQueue=HttpQueue.getInstance();
       // Mode must be set before doWork(), since its switch reads this field.
       doWork=DoWork.INIT;
       doWork();
    }
    private void setListen(){
    	lstVw.setOnPullDownListener(new PullDownView.OnPullDownListener() {
			
			@Override
			public void onRefresh() {
				
				
			}
			
			@Override
			public void onLoadMore() {
				doWork=DoWork.MORE;
				doWork();
				
				
			}
		});       
    	
	}
    
    @Override
	public void doWork(){
		// Opened for both modes; each update() calls updateProgressDialog before looking at the
		// result.
		showProgressDialog("处理进程...");
		switch (doWork) {
			
		case INIT: {
			HttpItem item = new HttpItem();
			item.callback = new HttpCallback() {
				
				@Override
				public MessageBag get() {
					return (new HomeActivity().getCouponMineList(page, firstPageSize));
				}

				@Override
				public void update() {
					updateProgressDialog();
					if (!item.msgBag.isOk) {
						tipMessage(item.msgBag.message);
					} else {
						page=2;
						couponMineList.clear();
						tempCouponMineList.clear();
			            // show the first pageSize items, keep the rest of the first load for the next "more"
			            if (item.msgBag.list.size() > pageSize) {
			                // Example: 17 items come back, so indices 0 to 9 are shown, 10 to 16
			                // are held and more loading stays on. With exactly 10 items the else
			                // branch runs: all are shown and isNoMore becomes true.
			                for (int i = 0; i < pageSize; ++i) {
				                couponMineList.add((CouponMineList) item.msgBag.list.get(i));
			                }
			                for (int i = pageSize; i < Math.min(item.msgBag.list.size(),firstPageSize); ++i) {
			                	tempCouponMineList.add((CouponMineList) item.msgBag.list.get(i));
			                }
			                isNoMore = false;
			            } else {
			            	couponMineList.addAll(item.msgBag.list);
			                isNoMore = true;
			            }
			           // The empty view is attached only after the first load, so an empty list
			           // shows it only once that load has succeeded.
			           listview.setEmptyView(findViewById(R.id.box_emptyy));
			           lstVw.notifyDidDataLoad(isNoMore);
			           mineFavorableAcpter.notifyDataSetChanged();
					    }
						
					}
				
			};
			mHttpQueue.download(item);
		}break;
		case MORE: {
			HttpItem item = new HttpItem();
			item.callback = new HttpCallback() {
				
				@Override
				public MessageBag get() {
					return (new HomeActivity().getCouponMineList(page, pageSize));
				}

				@Override
				public void update() {
					updateProgressDialog();
					if (!item.msgBag.isOk) {
						tipMessage(item.msgBag);
					} else {
						page++;
						// Example: after the first load 10 are shown and 10 held. A more-load
						// returning 10 items shows 20 and holds the new 10. One returning 0 items
						// still shows the held 10, then sets isNoMore.
						if (tempCouponMineList.size() > 0) {
							couponMineList.addAll(tempCouponMineList);
							tempCouponMineList.clear();
			            }
			            if (item.msgBag.list.size() > 0) {
				                tempCouponMineList.addAll(item.msgBag.list);
				                isNoMore = false;
			            } else {
				                isNoMore = true;
			            }
			            lstVw.notifyDidLoadMore(isNoMore);
			            mineFavorableAcpter.notifyDataSetChanged();
				   }
						
					}
						
				
			};
			mHttpQueue.download(item);
		}break;
		}
	}
	
	
	/**
	 * Selects which request doWork() sends: the first load or the next page.
	 */
	public enum DoWork {
         INIT, MORE;
    }
	
	class MineFavorableAcpter extends BaseAdapter{
		Context context;
		private LayoutInflater mInflater;
		/**
		 * The activity's couponMineList, so getCount follows its current size.
		 */
		private List<CouponMineList> _list;
		public MineFavorableAcpter(Context context, List<CouponMineList> list) {
			this.context=context;
			this.mInflater = LayoutInflater.from(context);
			this._list=list;
		}

        public class Holder{
        	public RelativeLayout boxMyyhj;
		    private TextView txtYhj;
        	public ImageView imgPhoto;
        	public TextView txtRangedescript;
        	public TextView txtName;
        	public TextView txtTime;
        	public TextView txtPrice;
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
		   Holder holder;
		   View view = convertView;
		   // Inflates a row only when none is being reused and caches its views in a Holder tag,
		   // so scrolling skips repeated findViewById calls.
		   if (view == null) {
			   view = mInflater.inflate(R.layout.mineindefavorableprive_item, null); 
			   holder = new Holder();
			   holder.txtName=(TextView) view.findViewById(R.id.txt_name);
			   holder.txtTime=(TextView) view.findViewById(R.id.txt_time);
			   holder.boxMyyhj=(RelativeLayout) view.findViewById(R.id.box_myyhj);
               holder.txtRangedescript=(TextView) view.findViewById(R.id.txt_rangedescript);
               holder.imgPhoto=(ImageView) view.findViewById(R.id.img_photo);
               holder.txtPrice=(TextView) view.findViewById(R.id.txt_price);
               holder.txtYhj=(TextView) view.findViewById(R.id.txt_yhj);
			   view.setTag(holder);
			   }else {
                   holder = (Holder) view.getTag();
			    }
		   // A validity of 1 shows the coupon label on its own colour; 0 shows it as expired in
		   // grey; any other value shows it as used, also in grey.
		   if(_list.get(position).validity==1){
			   holder.boxMyyhj.setBackgroundResource(R.color.FES);
			   holder.txtYhj.setText("优惠券");
		      }else if(_list.get(position).validity==0){
		    	  holder.boxMyyhj.setBackgroundResource(R.color.huise);
		    	  holder.txtYhj.setText("已失效");
		      }else{
		    	  holder.boxMyyhj.setBackgroundResource(R.color.huise);
		    	  holder.txtYhj.setText("已使用");
		      }
		   holder.txtName.setText(_list.get(position).realName);
		   holder.txtTime.setText("有效期至:"+_list.get(position).overdue_time);
		   holder.txtRangedescript.setText(_list.get(position).rangeDescript);
		   // Uses the activity's imageLoader and imageOptions, so the image loader from onCreate
		   // is shared by all rows.
		   imageLoader.displayImage(_list.get(position).upyunPhotoUrl,holder.imgPhoto,imageOptions); 
		   holder.txtPrice.setText("￥"+_list.get(position).amount);
		   return view;
		}
		
	}
}
