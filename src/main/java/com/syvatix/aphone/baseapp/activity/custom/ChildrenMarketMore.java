/*
 * Shows a product list in a two-column grid that the user can re-sort with four radio tabs and
 * extend by scrolling to the end. The sort comes from the launching intent's "sort" extra. It
 * picks the checked tab and highlight strip, and it is passed with a page number to CustomProduct
 * on every request queued through HttpQueue. doWork branches on mDoWork: LOAD restarts from page 0
 * and LOADMORE appends, and both keep one fetched page held back in tmpListProduct.
 * CircleMarketAdapter reads listProduct two items per row, and a tapped item opens
 * ChildForSaleDetail with its marketId.
 */
package com.syvatix.aphone.baseapp.activity.custom;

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
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.syvatix.aphone.baseapp.R;
import com.syvatix.aphone.baseapp.activity.ThreadActivity;
import com.syvatix.aphone.baseapp.common.ActivityTaskManager;
import com.syvatix.aphone.baseapp.common.entity.MessageBag;
import com.syvatix.aphone.baseapp.customview.PullDownView;
import com.syvatix.aphone.baseapp.customview.ScrollOverListView;
import com.syvatix.aphone.baseapp.dao.custom.CustomProduct;
import com.syvatix.aphone.baseapp.model.custom.CustomProductInfo;
import com.syvatix.aphone.baseapp.net.HttpCallback;
import com.syvatix.aphone.baseapp.net.HttpItem;
import com.syvatix.aphone.baseapp.net.HttpQueue;

import java.util.ArrayList;
import java.util.List;

public class ChildrenMarketMore extends ThreadActivity {
	private RadioGroup rg;
	private RadioButton rbAll, rbNew, rbSales, rbPopular;
	private TextView txtAllStatus, txtNewStatus, txtSalesStatus, txtPopularStatus;
	private ImageButton btnReturn;
	private CircleMarketAdapter adapter;
	private PullDownView pvList;
	private ScrollOverListView svList;
	/**
	 * listProduct is what the adapter shows; tmpListProduct holds the next page, already fetched
	 * but not yet shown, which is moved into listProduct on the next load-more.
	 */
	private List<CustomProductInfo> listProduct, tmpListProduct;

	/**
	 * Values 0 to 3 map to the all, new, sales and popular tabs; changing it through a tab
	 * restarts loading from the first page.
	 */
	private int sort = 0; // 排序参数
	/**
	 * Set true when a response leaves nothing further to fetch, and passed to PullDownView after
	 * each load.
	 */
	private boolean isNoMore = false; // 分页

	private enum DoWork {
		LOAD, LOADMORE
	}

	/**
	 * page is the next page number to request; the first load asks for firstPageSize items, which
	 * is two pages of pageSize, so page jumps to 2 after it.
	 */
	private int page = 0, pageSize = 10, firstPageSize = 20; // 分页
	private DoWork mDoWork;

	@Override
	protected void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);

		setContentView(R.layout.children_market_more);// 引入加载的UI布局文件

		// Order matters: initData checks a radio button before setListener attaches the tab
		// listener, so that check does not start a second request on top of the one initData
		// starts.
		initView();
		initData();
		setListener();
	}

	private void initView(){
		btnReturn = (ImageButton) findViewById(R.id.btn_return);
		rg = (RadioGroup) findViewById(R.id.rg);
		rbAll = (RadioButton) findViewById(R.id.rb_all);
		rbNew = (RadioButton) findViewById(R.id.rb_new);
		rbSales = (RadioButton) findViewById(R.id.rb_sales);
		rbPopular = (RadioButton) findViewById(R.id.rb_popular);
		txtAllStatus = (TextView) findViewById(R.id.txt_allstatus);
		txtNewStatus = (TextView) findViewById(R.id.txt_newstatus);
		txtSalesStatus = (TextView) findViewById(R.id.txt_salesstatus);
		txtPopularStatus = (TextView) findViewById(R.id.txt_popularstatus);

		pvList = (PullDownView) findViewById(R.id.children_more_pulllist);
		svList = pvList.getListView();
		pvList.enableAutoFetchMore(true, 0);
		pvList.enablePullDown(false);

		mHttpQueue = HttpQueue.getInstance();
		this.createImageLoaderInstance();
	}

	private void initData(){
		// A value outside 0..3 checks no tab and highlights nothing, but it is still sent as the
		// sort.
		sort = getIntent().getIntExtra("sort", 0);

		// init list
		listProduct = new ArrayList<CustomProductInfo>();
		tmpListProduct = new ArrayList<CustomProductInfo>();

		// init adapter
		adapter = new CircleMarketAdapter(this);
		svList.setAdapter(adapter);

		switch (sort) {
			case 0:
				txtAllStatus.setBackgroundColor(getResources().getColor(R.color.orangea));
				txtNewStatus.setBackgroundColor(getResources().getColor(R.color.white));
				txtSalesStatus.setBackgroundColor(getResources().getColor(R.color.white));
				txtPopularStatus.setBackgroundColor(getResources().getColor(R.color.white));
				rbAll.setChecked(true);
				break;
			case 1:
				txtAllStatus.setBackgroundColor(getResources().getColor(R.color.white));
				txtNewStatus.setBackgroundColor(getResources().getColor(R.color.orangea));
				txtSalesStatus.setBackgroundColor(getResources().getColor(R.color.white));
				txtPopularStatus.setBackgroundColor(getResources().getColor(R.color.white));
				rbNew.setChecked(true);
				break;
			case 2:
				txtAllStatus.setBackgroundColor(getResources().getColor(R.color.white));
				txtNewStatus.setBackgroundColor(getResources().getColor(R.color.white));
				txtSalesStatus.setBackgroundColor(getResources().getColor(R.color.orangea));
				txtPopularStatus.setBackgroundColor(getResources().getColor(R.color.white));
				rbSales.setChecked(true);
				break;
			case 3:
				txtAllStatus.setBackgroundColor(getResources().getColor(R.color.white));
				txtNewStatus.setBackgroundColor(getResources().getColor(R.color.white));
				txtSalesStatus.setBackgroundColor(getResources().getColor(R.color.white));
				txtPopularStatus.setBackgroundColor(getResources().getColor(R.color.orangea));
				rbPopular.setChecked(true);
				break;
		}

		mDoWork = DoWork.LOAD;
		doWork();
	}

	private void setListener(){
		btnReturn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v){
				back();
			}
		});
		rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId){
				// The highlight is repainted on every change, but a request is made only when the
				// chosen sort differs from the current one, so re-selecting the same sort does not
				// reload.
				if (group.getCheckedRadioButtonId() == R.id.rb_all) {
					txtAllStatus.setBackgroundColor(getResources().getColor(R.color.orangea));
					txtNewStatus.setBackgroundColor(getResources().getColor(R.color.white));
					txtSalesStatus.setBackgroundColor(getResources().getColor(R.color.white));
					txtPopularStatus.setBackgroundColor(getResources().getColor(R.color.white));
					if (sort != 0) {
						sort = 0;
						mDoWork = DoWork.LOAD;
						doWork();
					}
				} else if (group.getCheckedRadioButtonId() == R.id.rb_new) {
					txtAllStatus.setBackgroundColor(getResources().getColor(R.color.white));
					txtNewStatus.setBackgroundColor(getResources().getColor(R.color.orangea));
					txtSalesStatus.setBackgroundColor(getResources().getColor(R.color.white));
					txtPopularStatus.setBackgroundColor(getResources().getColor(R.color.white));
					if (sort != 1) {
						sort = 1;
						mDoWork = DoWork.LOAD;
						doWork();
					}
				} else if (group.getCheckedRadioButtonId() == R.id.rb_sales) {
					txtAllStatus.setBackgroundColor(getResources().getColor(R.color.white));
					txtNewStatus.setBackgroundColor(getResources().getColor(R.color.white));
					txtSalesStatus.setBackgroundColor(getResources().getColor(R.color.orangea));
					txtPopularStatus.setBackgroundColor(getResources().getColor(R.color.white));
					if (sort != 2) {
						sort = 2;
						mDoWork = DoWork.LOAD;
						doWork();
					}
				} else {
					txtAllStatus.setBackgroundColor(getResources().getColor(R.color.white));
					txtNewStatus.setBackgroundColor(getResources().getColor(R.color.white));
					txtSalesStatus.setBackgroundColor(getResources().getColor(R.color.white));
					txtPopularStatus.setBackgroundColor(getResources().getColor(R.color.orangea));
					if (sort != 3) {
						sort = 3;
						mDoWork = DoWork.LOAD;
						doWork();
					}
				}
			}
		});

		// 上拉刷新
		pvList.setOnPullDownListener(new PullDownView.OnPullDownListener() {
			// 下拉刷新
			@Override
			public void onRefresh(){
			}

			// 加载更多
			@Override
			public void onLoadMore(){
				// Called by PullDownView when the list reaches its end; initView enabled auto
				// fetch-more and disabled pull-down, and onRefresh above is left empty.
				mDoWork = DoWork.LOADMORE;
				doWork();
			}
		});
	}

	@Override
	public void doWork(){
		// A progress dialog is shown before every request, and each callback's update calls
		// updateProgressDialog first, even on failure.
		showProgressDialog("...");
		HttpItem item = new HttpItem();
		switch (mDoWork) {
			case LOAD:// 首页
				// Reset before queuing because get reads page when it builds the request; on
				// failure page stays 0 while the shown lists keep their old content.
				page = 0;
				item.callback = new HttpCallback() {

					@Override
					public void update(){
						ChildrenMarketMore.this.updateProgressDialog();

						if (!item.msgBag.isOk) {
							tipMessage(item.msgBag);
							return;
						}

						// The 20 items just requested cover pages 0 and 1 at size 10, so the next
						// load-more asks for page 2.
						page = 2;

						listProduct.clear();
						tmpListProduct.clear();
						// Worked example: 20 items returned gives 10 shown and 10 buffered with
						// more allowed, and 15 gives 10 shown and 5 buffered. With 10 or fewer,
						// all are shown, isNoMore is set and the buffer stays empty. The Math.min
						// bound caps the buffer at firstPageSize minus pageSize items.
						if (item.msgBag.list.size() > pageSize) {
							for (int i = 0; i < pageSize; i++) {
								listProduct.add((CustomProductInfo) item.msgBag.list.get(i));
							}
							for (int i = pageSize; i < Math.min(item.msgBag.list.size(), firstPageSize); i++) {
								tmpListProduct.add((CustomProductInfo) item.msgBag.list.get(i));
							}
							isNoMore = false;
						} else {
							listProduct.addAll(item.msgBag.list);
							isNoMore = true;
						}
						// Tell PullDownView whether more can be fetched, then refresh the grid
						// from listProduct.
						pvList.notifyDidDataLoad(isNoMore);
						adapter.notifyDataSetChanged();
					}

					@Override
					public MessageBag get(){
						return CustomProduct.getInstance().getProductList(sort, page, firstPageSize);
					}
				};

				mHttpQueue.download(item);
				break;
			case LOADMORE:// 加一页
				item.callback = new HttpCallback() {

					@Override
					public void update(){
						ChildrenMarketMore.this.updateProgressDialog();

						if (!item.msgBag.isOk) {
							tipMessage(item.msgBag);
							return;
						}

						// Advanced only on success, so after a failed request the next scroll asks
						// for the same page again.
						page++;

						// The buffered page is shown now, not the fetched one: with 10 buffered
						// and 10 returned, the buffered 10 are appended and the new 10 wait in the
						// buffer.
						if (tmpListProduct.size() > 0) {
							listProduct.addAll(tmpListProduct);
							tmpListProduct.clear();
						}
						// An empty response ends paging, yet the buffered page above is still
						// shown. No size check against pageSize is made, so a short non-empty page
						// still allows another load.
						if (item.msgBag.list.size() > 0) {
							tmpListProduct.addAll(item.msgBag.list);
							isNoMore = false;
						} else {
							isNoMore = true;
						}
						pvList.notifyDidLoadMore(isNoMore);
						adapter.notifyDataSetChanged();
					}

					@Override
					public MessageBag get(){
						return CustomProduct.getInstance().getProductList(sort, page, pageSize);
					}
				};

				mHttpQueue.download(item);
				break;
		}
	}

	private class CircleMarketAdapter extends BaseAdapter {

		private LayoutInflater inflater;

		public CircleMarketAdapter(Context context){
			inflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount(){
			// Each row holds two products, rounded up: 5 products give 3 rows, 4 give 2, and an
			// empty list gives 0.
			return (listProduct.size() + 1) / 2;
		}

		@Override
		public Object getItem(int position){
			return listProduct.get(position);
		}

		@Override
		public long getItemId(int position){
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent){
			ViewHolder holder;

			if (convertView == null) {
				holder = new ViewHolder();

				convertView = inflater.inflate(R.layout.custom_product_item, null);
				holder.boxLeft = (LinearLayout) convertView.findViewById(R.id.box_left);
				holder.imgLeftProductPic = (ImageView) convertView.findViewById(R.id.img_leftproductpic);
				holder.txtLeftProductName = (TextView) convertView.findViewById(R.id.txt_leftproductname);
				holder.txtLeftGroupPrice = (TextView) convertView.findViewById(R.id.txt_leftprice);
				holder.txtLeftStatTab = (TextView) convertView.findViewById(R.id.txt_leftdescribe);

				holder.boxRight = (LinearLayout) convertView.findViewById(R.id.box_right);
				holder.imgRightProductPic = (ImageView) convertView.findViewById(R.id.img_rightproductpic);
				holder.txtRightProductName = (TextView) convertView.findViewById(R.id.txt_rightproductname);
				holder.txtRightGroupPrice = (TextView) convertView.findViewById(R.id.txt_rightprice);
				holder.txtRightStatTab = (TextView) convertView.findViewById(R.id.txt_rightdescribe);

				convertView.setTag(holder);

			} else {
				// Recycled rows keep their old contents, so every field, the click listeners and
				// the right box's visibility are set again below.
				holder = (ViewHolder) convertView.getTag();
			}

			// left
			final CustomProductInfo left_info = listProduct.get(position * 2);
			// The left slot of row n is product 2n, which always exists because getCount rounds
			// half the size up.
			imageLoader.displayImage(left_info.imgUrl, holder.imgLeftProductPic, getLargeOptions());
			holder.txtLeftProductName.setText(left_info.customTopic);
			holder.txtLeftGroupPrice.setText(left_info.authorName);
			holder.txtLeftStatTab.setText(left_info.description);
			holder.boxLeft.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v){
					Intent intent = new Intent(ChildrenMarketMore.this, ChildForSaleDetail.class);
					// The listener captures left_info for this binding, so a recycled row opens
					// the product it now shows; ActivityTaskManager is asked to remove the entry
					// under this name before the detail screen starts.
					ActivityTaskManager.getInstance().removeActivity("activity.custom.ChildForSaleDetail");
					intent.putExtra("marketId", left_info.marketId);
					startActivity(intent);
				}
			});

			// right
			if (position * 2 + 1 > listProduct.size() - 1) {
				// With an odd count the last row has no right product: for 5 products, row 2 would
				// read index 5, past the last index 4, so the right box is hidden but keeps its
				// space.
				holder.boxRight.setVisibility(View.INVISIBLE);
			} else {
				// Made visible again because a recycled row may have been hidden by an earlier
				// odd-count binding.
				holder.boxRight.setVisibility(View.VISIBLE);
				final CustomProductInfo right_info = listProduct.get(position * 2 + 1);
				imageLoader.displayImage(right_info.imgUrl, holder.imgRightProductPic, getLargeOptions());
				holder.txtRightProductName.setText(right_info.customTopic);
				holder.txtRightGroupPrice.setText(right_info.authorName);
				holder.txtRightStatTab.setText(right_info.description);
				holder.boxRight.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v){
						Intent intent = new Intent(ChildrenMarketMore.this, ChildForSaleDetail.class);
						ActivityTaskManager.getInstance().removeActivity("activity.custom.ChildForSaleDetail");
						intent.putExtra("marketId", right_info.marketId);
						startActivity(intent);
					}
				});
			}

			return convertView;
		}

		/**
		 * Cached in the row's tag so findViewById runs only when a row is first inflated.
		 */
		class ViewHolder {
			LinearLayout boxLeft, boxRight;
			ImageView imgLeftProductPic, imgRightProductPic;
			TextView txtLeftProductName, txtLeftGroupPrice, txtLeftStatTab;
			TextView txtRightProductName, txtRightGroupPrice, txtRightStatTab;
		}
	}
}
