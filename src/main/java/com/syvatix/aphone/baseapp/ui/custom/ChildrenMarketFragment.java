/*
 * Shows a market screen: a header with an ad carousel, up to two organization images and entry
 * boxes, above a two-column list of products loaded page by page. onResume sets the mode to INIT
 * and calls doWork. That queues two HTTP requests: one for market info (ads and organizations) and
 * one for the first firstPageSize products. Scrolling to the end makes PullDownView call
 * onLoadMore, which switches to MORE and requests the next pageSize products. Fetched products
 * pass through customProductInfoTemp before reaching the adapter's list, so what is shown runs one
 * batch behind what has been fetched. The root view is inflated once and reused by every later
 * onCreateView call.
 */
package com.syvatix.aphone.baseapp.ui.custom;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvatix.aphone.baseapp.R;
import com.syvatix.aphone.baseapp.activity.MainActivity;
import com.syvatix.aphone.baseapp.activity.custom.ChildForSaleDetail;
import com.syvatix.aphone.baseapp.activity.custom.ChildrenMarketMore;
import com.syvatix.aphone.baseapp.activity.custom.CustomShopDetails;
import com.syvatix.aphone.baseapp.activity.custom.PaintingInstitution;
import com.syvatix.aphone.baseapp.activity.user.Register_ServiceContract;
import com.syvatix.aphone.baseapp.common.ActivityTaskManager;
import com.syvatix.aphone.baseapp.common.entity.MessageBag;
import com.syvatix.aphone.baseapp.customview.AbPlayView;
import com.syvatix.aphone.baseapp.customview.PullDownView;
import com.syvatix.aphone.baseapp.dao.custom.CustomProduct;
import com.syvatix.aphone.baseapp.dao.custom.MyMarketed;
import com.syvatix.aphone.baseapp.model.custom.CustomMarketInfo;
import com.syvatix.aphone.baseapp.model.custom.CustomProductInfo;
import com.syvatix.aphone.baseapp.net.HttpCallback;
import com.syvatix.aphone.baseapp.net.HttpItem;
import com.syvatix.aphone.baseapp.net.HttpQueue;
import com.syvatix.aphone.baseapp.ui.ThreadFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 儿童货场
 */
public class ChildrenMarketFragment extends ThreadFragment {
	/**
	 * Cached root view, so initView and setListener run only once per fragment instance, on the
	 * first onCreateView.
	 */
	private View view;
	/**
	 * Assigned only by the INIT market-info callback; the organization clicks and advertClick read
	 * it, so it is null until that response succeeds.
	 */
	private CustomMarketInfo customMarketInfo;
	/**
	 * Chooses which request doWork issues: onResume sets INIT and onLoadMore sets MORE.
	 */
	private DoWork doWork;
	/**
	 * The same list instance is handed to the adapter in initView, so it is changed in place with
	 * clear/add and followed by notifyDataSetChanged, never reassigned.
	 */
	private List<CustomProductInfo> customProductInfo;
	/**
	 * Items already fetched but not yet shown; the next successful MORE response moves them into
	 * customProductInfo before buffering its own items.
	 */
	private List<CustomProductInfo> customProductInfoTemp;
	private LatestWorkAdapter latestWorkAdapter;
	private ListView lvw;
	private LinearLayout boxJx;
	private RelativeLayout boxMorejg;
	private RelativeLayout boxNewzp;
	private LinearLayout boxHiit;
	private AbPlayView mPlayView;
	private ImageView imgLeftproductpic;
	private ImageView imgRightproductpic;
	private PullDownView ablistview;//自定义的上啦刷新下拉加载的控件
	/**
	 * Last known end-of-data state, passed to PullDownView through notifyDidDataLoad or
	 * notifyDidLoadMore.
	 */
	boolean isNoMore = false;

	/**
	 * Page index for the next MORE request; each INIT resets it to 2, and each successful MORE
	 * increments it.
	 */
	private int page = 0;
	private int pageSize = 10;
	/**
	 * INIT asks for this many items (20, twice pageSize): the first 10 are shown and up to 10 more
	 * are buffered.
	 */
	private  int  firstPageSize=20;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);

		// Building and wiring happen only on first creation; a recreated view would lose the
		// header and listeners set up here.
		if (view == null) {
			view = inflater.inflate(R.layout.ui_custom_childrenmarket, container, false);
			initView();
			setListener();
			createImageLoaderInstance();
		}
		ViewGroup parent = (ViewGroup) view.getParent();
		//将view从原父容器中移除， 确保view在被加载到ui中时不出现错误
		if (parent != null) {
			// A view can have only one parent, so only this view leaves the old parent.
			parent.removeView(view);
		}
		return view;
	}

	private void initView() {
		ablistview = (PullDownView) view.findViewById(R.id.ablistview);
		// The header is inflated with no parent, so its widgets are looked up on headerView rather
		// than on view.
		View headerView = LayoutInflater.from(this.getActivity()).inflate(R.layout.ui_custom_childrenmarket_heder, null);
		//初始化顶部轮播广告
		mPlayView = (AbPlayView) headerView.findViewById(R.id.index_playview);
		//精选画家
		boxJx = (LinearLayout) headerView.findViewById(R.id.box_jx);
		//更多机构
		boxMorejg = (RelativeLayout) headerView.findViewById(R.id.box_morejg);
		//最新作品
		boxNewzp = (RelativeLayout) headerView.findViewById(R.id.box_newzp);
		//左边图片
		imgLeftproductpic = (ImageView) headerView.findViewById(R.id.img_leftproductpic);
		//右边图片
		imgRightproductpic = (ImageView) headerView.findViewById(R.id.img_rightproductpic);
		//boxhiit
		boxHiit = (LinearLayout) headerView.findViewById(R.id.box_hiit);
		customProductInfo = new ArrayList<CustomProductInfo>();
		customProductInfoTemp = new ArrayList<CustomProductInfo>();
		//关闭下拉刷新，开启自动加载更多
		ablistview.enablePullDown(false);
		ablistview.enableAutoFetchMore(true, 0);
		lvw = ablistview.getListView();
		lvw.setDivider(null);
		lvw.setDividerHeight(0);
		// The header is added before setAdapter, which older Android ListView versions require for
		// header views.
		lvw.addHeaderView(headerView);

		mPlayView.setPageLineHorizontalGravity(Gravity.CENTER);
		// Carousel height is 6/16 of the display width; for example, 1080 wide gives 1080*6/16 =
		// 405.
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(displayWidth, displayWidth * 6 / 16);
		mPlayView.setLayoutParams(lp);
		mPlayView.setOnItemClickListener(new AbPlayView.AbOnItemClickListener() {
			public void onClick(int position) {
				advertClick(position);
			}
		});
		// Registers the carousel with the main activity's sliding menu as an ignored view.
		MainActivity.mSlidingMenu.addIgnoredView(mPlayView);

		latestWorkAdapter = new LatestWorkAdapter(getActivity(), customProductInfo);
		lvw.setAdapter(latestWorkAdapter);
		mHttpQueue = HttpQueue.getInstance();
		// Initial mode; onResume sets INIT again before the first doWork anyway.
		doWork = DoWork.INIT;
	}

	private void setListener() {
		//机构点击
		imgLeftproductpic.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Intent it = new Intent();
				it.setClass(getActivity(), CustomShopDetails.class);
				// Relies on customMarketInfo having loaded with at least one organization; the
				// image is shown only when organList is non-empty.
				it.putExtra("peopleId",customMarketInfo.organList.get(0).userId);
				startActivity(it);
			}
		});
		//机构点击
		imgRightproductpic.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent it = new Intent();
				it.setClass(getActivity(), CustomShopDetails.class);
				// Index 1 exists only when organList has two or more entries; otherwise this image
				// is set to GONE.
				it.putExtra("peopleId",customMarketInfo.organList.get(1).userId);
				startActivity(it);
			}
		});

		ablistview.setOnPullDownListener(new PullDownView.OnPullDownListener() {
			// Left empty because pull-down is disabled in initView.
			public void onRefresh() {
			}

			public void onLoadMore() {
				// The mode must be set first, since doWork switches on this field.
				doWork = DoWork.MORE;
				doWork();
			}
		});

		// Receives the marketId that the adapter's ClickListener carries for the tapped cell.
		latestWorkAdapter.setOnItemClickListener(new OnItemClickListener2() {
			public void onClick(String customId) {
				Intent it = new Intent();
				it.putExtra("marketId", customId);
				it.setClass(getActivity(), ChildForSaleDetail.class);
				startActivity(it);
			}
		});
		//机构更多点击
		boxMorejg.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent it = new Intent();
				it.setClass(getActivity(), PaintingInstitution.class);
				startActivity(it);
			}
		});

		//最新作品
		boxNewzp.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				//把sort还带过去
				Intent it = new Intent(getActivity(), ChildrenMarketMore.class);
				// Passes sort 1 to the "more" screen.
				it.putExtra("sort", 1);
				startActivity(it);
			}
		});
	}

	@Override
	public void doWork() {
		// One dialog per doWork, while INIT queues two requests, and each of their update
		// callbacks calls updateProgressDialog.
		showProgressDialog("");
		switch (doWork) {
			case INIT:
				final HttpItem item_load = new HttpItem();
				item_load.callback = new HttpCallback(){
					public void update() {
						updateProgressDialog();

						// On failure only a message is shown, and the header keeps its previous
						// state.
						if(!item_load.msgBag.isOk){
							tipMessage(item_load.msgBag);
						}else{
							customMarketInfo = ((CustomMarketInfo)item_load.msgBag.item);
							addPlayView();

							//判断是否有数据
							if(customMarketInfo.organList.size()>0)
							{
								boxJx.setVisibility(View.VISIBLE);
								boxMorejg.setVisibility(View.VISIBLE);
								boxHiit.setVisibility(View.VISIBLE);

								if(customMarketInfo.organList.size()==1)
								{
									imageLoader.displayImage(customMarketInfo.organList.get(0).upyunUrl,imgLeftproductpic,imageOptions);
									imgRightproductpic.setVisibility(View.GONE);
								}else{
									imgRightproductpic.setVisibility(View.VISIBLE);
									imageLoader.displayImage(customMarketInfo.organList.get(0).upyunUrl,imgLeftproductpic,imageOptions);
									imageLoader.displayImage(customMarketInfo.organList.get(1).upyunUrl,imgRightproductpic,imageOptions);
								}
							}else{
								boxJx.setVisibility(View.GONE);
								boxMorejg.setVisibility(View.GONE);
								boxHiit.setVisibility(View.GONE);
							}

						}
					}
					public MessageBag get() {
						return new MyMarketed().getMarketInfo();
					}
				};

				final HttpItem item_load1 = new HttpItem();
				item_load1.callback = new HttpCallback()
				{
					public void update() {
						updateProgressDialog();

						if(!item_load1.msgBag.isOk)
						{
							tipMessage(item_load1.msgBag);
						} else {
							// Reset on every INIT so that, after a reload, load-more starts again
							// from the page that follows the first batch.
							page = 2;
							// Both lists are cleared so a reload on resume replaces the items
							// instead of appending duplicates.
							customProductInfo.clear();
							customProductInfoTemp.clear();
							if(item_load1.msgBag.list.size()>0)
							{
								boxNewzp.setVisibility(View.VISIBLE);
							}else{
								//没有最新作品时隐藏
								boxNewzp.setVisibility(View.GONE);
							}
							//数据多于pageSize条时先显示pageSize条，其余暂存到下次加载时显示
							if(item_load1.msgBag.list.size()>pageSize)
							{
								for(int i=0;i<pageSize;i++)
								{
									customProductInfo.add((CustomProductInfo) item_load1.msgBag.list.get(i));
								}
								for(int i=pageSize;i<Math.min(item_load1.msgBag.list.size(),firstPageSize);i++)
								{
									customProductInfoTemp.add((CustomProductInfo) item_load1.msgBag.list.get(i));
								}
								isNoMore =false;
							}else{
								customProductInfo.addAll(item_load1.msgBag.list);
								isNoMore = true;
							}
							//将加载是否完毕的标识传进去
							ablistview.notifyDidDataLoad(isNoMore);
							latestWorkAdapter.notifyDataSetChanged();
						}
					}

					@Override
					public MessageBag get() {
						// The offset argument is 0 here, while MORE passes the page field.
						return new CustomProduct().getProductList(1, 0, firstPageSize);
					}
				};
				mHttpQueue.download(item_load);
				mHttpQueue.download(item_load1);

				break;

			case MORE:
				final HttpItem item_load2 = new HttpItem();
				item_load2.callback = new HttpCallback()
				{
					public void update() {
						updateProgressDialog();
						if(!item_load2.msgBag.isOk)
						{
							tipMessage(item_load2.msgBag);
						} else {
							// Incremented only on success, so a failed request leaves page
							// unchanged and the next load-more asks for the same page.
							page++;
							//先添加上次暂存的数据，并且清除暂存数据，然后暂存网络数据
							if(customProductInfoTemp.size()>0)
							{
								customProductInfo.addAll(customProductInfoTemp);
								customProductInfoTemp.clear();
							}
							if(item_load2.msgBag.list.size()>0)
							{
								customProductInfoTemp.addAll(item_load2.msgBag.list);
								isNoMore = false;
							}else{
								//标记数据已经全部加载完毕
								isNoMore = true;
							}
							ablistview.notifyDidLoadMore(isNoMore);
							latestWorkAdapter.notifyDataSetChanged();
						}
					}

					@Override
					public MessageBag get() {
						// page is read when the request runs, before update increments it.
						return new CustomProduct().getProductList(1,page,pageSize);
					}
				};

				mHttpQueue.download(item_load2);
				break;
		}
	}

	/**
	 * 广告点击类型
	 * @param position 广告列表索引号
	 */
	private void advertClick(int position){
		// position follows the order of advertInfoList, which addPlayView uses to add the slides.
		CustomMarketInfo.AdvertInfo info = customMarketInfo.advertInfoList.get(position);//存在广告列表中的广告

		// Type 0 opens Register_ServiceContract with the ad's name and id, type 1 opens
		// ChildForSaleDetail with url as the marketId string, type 2 opens CustomShopDetails with
		// url parsed as a long, and any other type does nothing.
		switch(info.type)
		{
			case 0:
				Intent it = new Intent(getActivity(),Register_ServiceContract.class);
				it.putExtra("title", info.name);
				it.putExtra("kind", 0);
				it.putExtra("id",info.adId);
				getActivity().startActivity(it);
				break;
			case 1:
				try
				{
					//儿童货场
					Intent jp = new Intent();
					//这样传能将id传过去
					jp.putExtra("marketId", info.url);
					jp.setClass(getActivity(), ChildForSaleDetail.class);
					// The task manager is asked to remove the activity registered under this name
					// before the new one starts.
					ActivityTaskManager.getInstance().removeActivity("activity.custom.ChildForSaleDetail");
					getActivity().startActivity(jp);
				}
				catch(Exception ex)
				{
					// Any exception while building or starting the screen ends here as a "link
					// error" toast.
					toastMessage("链接错误");
				}
				break;
			case 2:
				try
				{
					//机构详情
					Intent jp = new Intent();
					//这样传能将id传过去
					jp.putExtra("peopleId", Long.parseLong(info.url));
					jp.setClass(getActivity(), CustomShopDetails.class);
					ActivityTaskManager.getInstance().removeActivity("activity.custom.CustomShopDetails");
					getActivity().startActivity(jp);
				}
				catch(Exception ex)
				{
					toastMessage("链接错误");
				}
				break;
		}
	}

	/**
	 * 添加广告
	 */
	private void addPlayView(){
		// With no ads the method returns at once, so slides from an earlier load and the current
		// visibility stay as they were.
		if(customMarketInfo.advertInfoList.size() == 0) return; //没有广告时直接返回
		// Old slides are removed and playback is stopped before rebuilding, because INIT runs on
		// every resume and would otherwise add the slides again.
		mPlayView.removeAllViews();
		mPlayView.stopPlay();
		mPlayView.setVisibility(View.VISIBLE);

		for(CustomMarketInfo.AdvertInfo info : customMarketInfo.advertInfoList){
			ImageView slide =  new ImageView(getActivity());
			slide.setScaleType(ImageView.ScaleType.FIT_XY);
			imageLoader.displayImage(info.upyunUrl, slide, getLargeOptions()); // 显示图片
			mPlayView.addView(slide);
		}

		mPlayView.startPlay();
	}

	public enum DoWork{
		INIT, MORE
	}

	class LatestWorkAdapter extends BaseAdapter {
		private Context ctx;
		private List<CustomProductInfo> _list;
		private LayoutInflater mInflater;
		private OnItemClickListener2 onItemClickListener;

		LatestWorkAdapter(Context context, List<CustomProductInfo> custom) {
			ctx = context;
			_list = custom;
			mInflater = LayoutInflater.from(context);
		}

		/**
		 * Five items give (5+1)/2 = 3 rows, and zero items give 0 rows.
		 */
		@Override
		public int getCount() {
			//每行显示两项，所以除以2,项数为奇数的时候+1
			return (_list.size() + 1) / 2;
		}

		@Override
		public Object getItem(int arg0) {
			// getItem returns null and getItemId returns 0; cell clicks go through ClickListener
			// instead.
			return null;
		}

		@Override
		public long getItemId(int arg0) {
			return 0;
		}

		@Override
		public View getView(int pos, View convertView, ViewGroup arg2) {
			Holder holder = null;
			// Holder pattern: child views are looked up once per inflated row and reused through
			// the tag when the row is recycled.
			if (convertView == null) {
				convertView = mInflater.inflate(R.layout.custom_product_item, null);
				holder = new Holder();
				//左边图片
				holder.imgLeftproductpic = (ImageView) convertView.findViewById(R.id.img_leftproductpic);
				//左边点击的区域box_left
				holder.boxLeft = (LinearLayout) convertView.findViewById(R.id.box_left);
				holder.boxRight = (LinearLayout) convertView.findViewById(R.id.box_right);
				//右边图片
				holder.imgRightproductpic = (ImageView) convertView.findViewById(R.id.img_rightproductpic);
				//左边作者
				holder.txtLeftprice = (TextView) convertView.findViewById(R.id.txt_leftprice);
				//左边作品名称
				holder.txtLeftproductname = (TextView) convertView.findViewById(R.id.txt_leftproductname);
				//右边作者
				holder.txtRightprice = (TextView) convertView.findViewById(R.id.txt_rightprice);
				//右边作品名称
				holder.txtRightproductname = (TextView) convertView.findViewById(R.id.txt_rightproductname);
				holder.txtLeftdescribe = (TextView) convertView.findViewById(R.id.txt_leftdescribe);
				holder.txtRightdescribe = (TextView) convertView.findViewById(R.id.txt_rightdescribe);
				convertView.setTag(holder);
			} else {
				holder = (Holder) convertView.getTag();
			}

			// index is the last valid position in _list.
			int index = _list.size() - 1;
			//每行两项，最后一行可能只有左边一项，右边为空
			if (pos * 2 + 1 > index) {
				// INVISIBLE keeps the right cell's layout space, and its recycled old content is
				// only hidden, not cleared.
				holder.boxRight.setVisibility(View.INVISIBLE);
				//左边作品图片
				imageLoader.displayImage(_list.get(pos * 2).imgUrl, holder.imgLeftproductpic,imageOptions);
				//作品名称
				holder.txtLeftproductname.setText(_list.get(pos * 2).customTopic);
				//左边作者
				holder.txtLeftprice.setText(_list.get(pos * 2).authorName);
				//给左边画作添加监听事件,因为每行两项所以索引要*2
				holder.boxLeft.setOnClickListener(new ClickListener(_list.get(pos * 2).marketId));
				holder.txtLeftdescribe.setText(_list.get(pos * 2).description);
			} else {
				holder.boxRight.setVisibility(View.VISIBLE);
				//左边作品图片
				imageLoader.displayImage(_list.get(pos * 2).imgUrl, holder.imgLeftproductpic,imageOptions);
				//作品名称
				holder.txtLeftproductname.setText(_list.get(pos * 2).customTopic);
				//左边作者
				holder.txtLeftprice.setText(_list.get(pos * 2).authorName);
				//左边画作描述
				holder.txtLeftdescribe.setText(_list.get(pos * 2).description);
				//右边画家名称
				holder.txtRightprice.setText(_list.get(pos * 2 + 1).authorName);
				//右边作品名称
				holder.txtRightproductname.setText(_list.get(pos * 2 + 1).customTopic);
				//右边作品图片
				imageLoader.displayImage(_list.get(pos * 2 + 1).imgUrl, holder.imgRightproductpic,imageOptions);
				//右边描述
				holder.txtRightdescribe.setText(_list.get(pos * 2 + 1).description);

				// Both cells get fresh listeners that carry their own item's marketId.
				holder.boxLeft.setOnClickListener(new ClickListener(_list.get(pos * 2).marketId));
				holder.boxRight.setOnClickListener(new ClickListener(_list.get(pos * 2 + 1).marketId));
			}
			return convertView;
		}

		/**
		 * Forwards the captured marketId to the listener set through setOnItemClickListener.
		 */
		private class ClickListener implements View.OnClickListener {
			private String marketId;

			//儿童货场的点击
			public ClickListener(String marketId) {
				this.marketId = marketId;
			}

			@Override
			public void onClick(View arg0) {
				onItemClickListener.onClick(marketId);
			}
		}

		/**
		 * Caches the row's child views so getView avoids repeated findViewById calls.
		 */
		public final class Holder {
			private ImageView imgLeftproductpic;//左边图片
			private ImageView imgRightproductpic;//右边图片
			private TextView txtLeftprice;//左边作者
			private TextView txtLeftproductname;//作品名称
			private TextView txtRightprice;
			private TextView txtRightproductname;
			private LinearLayout boxLeft;
			private LinearLayout boxRight;
			private TextView txtLeftdescribe;//描述
			private TextView txtRightdescribe;
		}
		public void setOnItemClickListener(OnItemClickListener2 onItemClickListener) {
			this.onItemClickListener = onItemClickListener;
		}
	}

	/**
	 * Callback that the adapter uses to report which item was tapped, passing its marketId.
	 */
	public interface OnItemClickListener2 {
		public void onClick(String customId);
	}

	@Override
	public void onResume() {
		super.onResume();
		//重新加载数据
		doWork = DoWork.INIT;
		doWork();
	}
}
