/*
 * Shows a person's products in a two-column list, one page at a time, sorted by the sort value.
 * The first request asks for firstPageSize items. pageSize of them are shown and the rest are held
 * in tmpListProduct. Each load-more request shows the held items and holds its own response in
 * their place, so what is shown always lags one page behind what has been fetched. Both request
 * kinds share the page and the two lists through doWork, which mDoWork selects. A change of
 * logged-in user found in onResume starts a full reload.
 */
package com.syvatix.aphone.baseapp.ui.custom;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvatix.aphone.baseapp.R;
import com.syvatix.aphone.baseapp.activity.custom.ChildForSaleDetail;
import com.syvatix.aphone.baseapp.common.ActivityTaskManager;
import com.syvatix.aphone.baseapp.common.entity.MessageBag;
import com.syvatix.aphone.baseapp.common.entity.UserInfo;
import com.syvatix.aphone.baseapp.customview.ShopListView;
import com.syvatix.aphone.baseapp.customview.ShopScrollView;
import com.syvatix.aphone.baseapp.dao.custom.CustomProduct;
import com.syvatix.aphone.baseapp.model.custom.CustomProductInfo;
import com.syvatix.aphone.baseapp.net.HttpCallback;
import com.syvatix.aphone.baseapp.net.HttpItem;
import com.syvatix.aphone.baseapp.net.HttpQueue;
import com.syvatix.aphone.baseapp.ui.ThreadFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * The annotation permits the sort constructor. sort is kept in the saved state, so a fragment
 * recreated through the no-argument constructor queries with the same sort.
 */
@SuppressLint("ValidFragment")
public class CustomShopProductFragment extends ThreadFragment {
	// 视图控件
	private View view;

	private ShopListView lstProduct;// 宝贝列表
	private View boxEmpty;// 无宝贝布局

	// 内部
	private DoWork mDoWork;
	/**
	 * Recomputed on every successful response and passed to notifyDidLoadMore, which tells the
	 * list whether further load-more requests should follow.
	 */
	private boolean isNoMore = false;
	/**
	 * Index of the next page to request. A full load resets it to 0, sets it to 2 after success,
	 * and each successful load more advances it by one.
	 */
	private int page = 0;
	private int pageSize = 10;
	/**
	 * A full load asks for twice pageSize items, so one page can be shown at once and the next
	 * kept in reserve.
	 */
	private int firstPageSize = 20;
	private long userId = 0;
	private long peopleId = 0;
	/**
	 * Products the adapter displays, two per row.
	 */
	private List<CustomProductInfo> listProduct;
	/**
	 * Items already fetched but not yet shown. A successful load more moves them into listProduct
	 * before it holds the new response here.
	 */
	private List<CustomProductInfo> tmpListProduct;
	private CSProductAdapter adapter;
	/**
	 * Stays -1 unless the constructor sets it or saved state restores it. It is passed unchanged
	 * to every product query.
	 */
	private int sort = -1;

	public enum DoWork {
		LOAD, LOADMORE
	}

	/**
	 * 无参的构造函数
	 */
	public CustomShopProductFragment() {

	}

	/**
	 * 带参的构造方法
	 * 
	 * @param sort
	 *            排序方式
	 */
	public CustomShopProductFragment(int sort) {
		this.sort = sort;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (savedInstanceState != null) {
			sort = savedInstanceState.getInt("sort");
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		// The view is inflated once and reused when the fragment's view is recreated. A View can
		// have only one parent, so it is removed from its old container before it is returned.
		if (view == null) {
			view = inflater.inflate(R.layout.custom_shop_product_fragment,
					container, false);
			initView();
			setListener();
			initData();
		}
		ViewGroup parent = (ViewGroup) view.getParent();
		if (parent != null) {
			parent.removeView(view);
		}
		return view;
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putInt("sort", sort);
	}

	private void initView() {
		lstProduct = (ShopListView) view.findViewById(R.id.cspf_listview);
		boxEmpty = view.findViewById(R.id.cspf_boxempty);
		lstProduct.setDivider(null);
		lstProduct.setEmptyView(boxEmpty);
		// The scroll view is looked up in the hosting activity's layout, not in this fragment's
		// view. findViewById returns null if the activity's content does not contain it.
		ShopScrollView shopScrollView = (ShopScrollView) getActivity()
				.findViewById(R.id.csd_scrollview);
		lstProduct.setShopScrollView(shopScrollView);
		createImageLoaderInstance();
		mHttpQueue = HttpQueue.getInstance();
	}

	private void initData() {
		userId = UserInfo.getUserID();
		// Needs arguments containing peopleId. A fragment created without setArguments has null
		// arguments, and this call would throw.
		peopleId = getArguments().getLong("peopleId");
		listProduct = new ArrayList<CustomProductInfo>();
		tmpListProduct = new ArrayList<CustomProductInfo>();
		adapter = new CSProductAdapter(getActivity());
		lstProduct.setAdapter(adapter);
		mDoWork = DoWork.LOAD;
		doWork();
	}

	private void setListener() {
		lstProduct
				.setOnLoadMoreListener(new ShopListView.OnLoadMoreListener() {
					public void loadMore() {
						mDoWork = DoWork.LOADMORE;
						doWork();
					}
				});
	}

	@Override
	public void onResume() {
		super.onResume();
		// 如果userId和当前登录人不一致，需重新获取数据
		if (userId != UserInfo.getUserID()) {
			userId = UserInfo.getUserID();
			mDoWork = DoWork.LOAD;
			doWork();
		}
	}

	@Override
	public void doWork() {
		// Every request shows the progress dialog. Both update callbacks call updateProgressDialog
		// whether or not the request succeeded.
		showProgressDialog("进程处理中...");
		HttpItem item = new HttpItem();
		switch (mDoWork) {
		case LOAD:
			// page is reset before the item is queued, so get() asks for page 0 with firstPageSize
			// items.
			page = 0;
			// 下载宝贝信息
			item.callback = new HttpCallback() {
				@Override
				public MessageBag get() {
					return CustomProduct.getInstance().getProductList(sort,
							peopleId, page, firstPageSize);
				}

				@Override
				public void update() {
					updateProgressDialog();
					if (!item.msgBag.isOk) {
						tipMessage(item.msgBag);
					} else {
						listProduct.clear();
						tmpListProduct.clear();
						// The full load fetched two pages' worth of pageSize items, so the first
						// load more requests page 2.
						page = 2;
						// Example: a response of 20 items puts items 0-9 in listProduct and 10-19
						// in tmpListProduct. A response of 10 or fewer is shown whole and marks
						// the end. Math.min caps the held items at firstPageSize.
						if (item.msgBag.list.size() > pageSize) {
							for (int i = 0; i < pageSize; i++) {
								listProduct
										.add((CustomProductInfo) item.msgBag.list
												.get(i));
							}

							for (int i = pageSize; i < Math.min(
									item.msgBag.list.size(), firstPageSize); i++) {
								tmpListProduct
										.add((CustomProductInfo) item.msgBag.list
												.get(i));
							}
							isNoMore = false;
						} else {
							listProduct.addAll(item.msgBag.list);
							isNoMore = true;
						}
						lstProduct.notifyDidLoadMore(isNoMore);
						adapter.notifyDataSetChanged();
					}
				}
			};
			mHttpQueue.download(item);
			break;
		case LOADMORE:
			item.callback = new HttpCallback() {
				@Override
				public MessageBag get() {
					return CustomProduct.getInstance().getProductList(sort,
							peopleId, page, pageSize);
				}

				@Override
				public void update() {
					updateProgressDialog();
					if (!item.msgBag.isOk) {
						tipMessage(item.msgBag);
					} else {
						// page advances only on success, so a failed load more asks for the same
						// page again.
						page++;
						// Example: 10 shown and 10 held, then a response of 7, gives 20 shown and
						// 7 held. A later empty response shows those 7, holds nothing and sets
						// isNoMore.
						if (tmpListProduct.size() > 0) {
							listProduct.addAll(tmpListProduct);
							tmpListProduct.clear();
						}
						if (item.msgBag.list.size() > 0) {
							tmpListProduct.addAll(item.msgBag.list);
							isNoMore = false;
						} else {
							isNoMore = true;
						}
						lstProduct.notifyDidLoadMore(isNoMore);
						adapter.notifyDataSetChanged();
					}
				}
			};
			mHttpQueue.download(item);
			break;
		}
	}

	/**
	 * <P>
	 * 功能：CSProduct适配器
	 * </P>
	 */
	private class CSProductAdapter extends BaseAdapter {
		private LayoutInflater inflater;

		public CSProductAdapter(Context context) {
			inflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {
			// Two products per row, rounded up: 5 products give 3 rows.
			return (listProduct.size() + 1) / 2;
		}

		@Override
		public Object getItem(int position) {
			// Returns only the row's left product.
			return listProduct.get(position * 2);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup group) {
			ViewHolder holder;
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = inflater.inflate(R.layout.custom_product_item,
						null);
				holder.boxLeft = (LinearLayout) convertView
						.findViewById(R.id.box_left);
				holder.imgLeftProductPic = (ImageView) convertView
						.findViewById(R.id.img_leftproductpic);
				holder.txtLeftProductName = (TextView) convertView
						.findViewById(R.id.txt_leftproductname);
				holder.txtLeftGroupPrice = (TextView) convertView
						.findViewById(R.id.txt_leftprice);
				holder.txtLeftStatTab = (TextView) convertView
						.findViewById(R.id.txt_leftdescribe);
				holder.boxRight = (LinearLayout) convertView
						.findViewById(R.id.box_right);
				holder.imgRightProductPic = (ImageView) convertView
						.findViewById(R.id.img_rightproductpic);
				holder.txtRightProductName = (TextView) convertView
						.findViewById(R.id.txt_rightproductname);
				holder.txtRightGroupPrice = (TextView) convertView
						.findViewById(R.id.txt_rightprice);
				holder.txtRightStatTab = (TextView) convertView
						.findViewById(R.id.txt_rightdescribe);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			// Row position shows product 2*position on the left and 2*position+1 on the right.
			final CustomProductInfo left_info = listProduct.get(position * 2);
			imageLoader.displayImage(left_info.imgUrl,
					holder.imgLeftProductPic, getLargeOptions());
			holder.txtLeftProductName.setText(left_info.customTopic);
			holder.txtLeftGroupPrice.setText(left_info.authorName);
			holder.txtLeftStatTab.setText(left_info.description);
			// The listener is set again on every bind, so a recycled row opens the product it now
			// shows, passing that product's marketId.
			holder.boxLeft.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					Intent intent = new Intent(getActivity(),
							ChildForSaleDetail.class);
					ActivityTaskManager
							.getInstance()
							.removeActivity(
									"activity.custom.ChildForSaleDetail");
					intent.putExtra("marketId", left_info.marketId);
					startActivity(intent);
				}
			});
			// With an odd count the last row has no right product. INVISIBLE keeps the row's
			// space, and the other branch sets VISIBLE again because a recycled row may have been
			// hidden.
			if (position * 2 + 1 > listProduct.size() - 1) {
				holder.boxRight.setVisibility(View.INVISIBLE);
			} else {
				holder.boxRight.setVisibility(View.VISIBLE);
				final CustomProductInfo right_info = listProduct
						.get(position * 2 + 1);
				imageLoader.displayImage(right_info.imgUrl,
						holder.imgRightProductPic, getLargeOptions());
				holder.txtRightProductName.setText(right_info.customTopic);
				holder.txtRightGroupPrice.setText(right_info.authorName);
				holder.txtRightStatTab.setText(right_info.description);
				holder.boxRight.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						Intent intent = new Intent(getActivity(),
								ChildForSaleDetail.class);
						ActivityTaskManager
								.getInstance()
								.removeActivity(
										"activity.custom.ChildForSaleDetail");
						intent.putExtra("marketId", right_info.marketId);
						startActivity(intent);
					}
				});
			}
			return convertView;
		}

		class ViewHolder {
			LinearLayout boxLeft;
			ImageView imgLeftProductPic;
			TextView txtLeftProductName;
			TextView txtLeftGroupPrice;
			TextView txtLeftStatTab;
			LinearLayout boxRight;
			ImageView imgRightProductPic;
			TextView txtRightProductName;
			TextView txtRightGroupPrice;
			TextView txtRightStatTab;
		}
	}
}
