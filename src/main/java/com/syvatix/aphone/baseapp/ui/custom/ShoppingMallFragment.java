/*
 * Builds the mall home screen as one list: its header holds navigation shortcuts, an advert
 * carousel and lottery and carve-out activity cards, and each row shows a left and an optional
 * right entry from baseInfo.statList through CircleMarketAdapter and ViewHolder. The view is
 * inflated and wired only on first creation. initData then calls doWork, which queues two
 * HttpQueue downloads, one for the index model and one for service phone data. A successful index
 * callback replaces baseInfo, refills the carousel and cards, and redraws the list. The listeners,
 * the cards and the adapter all read the shared baseInfo field, so they see whichever model was
 * stored last.
 */
package com.syvatix.aphone.baseapp.ui.custom;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.syvatix.aphone.baseapp.R;
import com.syvatix.aphone.baseapp.activity.LoginActivity;
import com.syvatix.aphone.baseapp.activity.MainActivity;
import com.syvatix.aphone.baseapp.activity.activityarea.Activity_Index;
import com.syvatix.aphone.baseapp.activity.activityarea.Lottery_Details;
import com.syvatix.aphone.baseapp.activity.circlemarket.ExperienceProduct;
import com.syvatix.aphone.baseapp.activity.circlemarket.IndexRecommendSeller;
import com.syvatix.aphone.baseapp.activity.circlemarket.ShareAwards;
import com.syvatix.aphone.baseapp.activity.circlemarket.SignGift;
import com.syvatix.aphone.baseapp.activity.circlemarket.SpecialSellingProduct;
import com.syvatix.aphone.baseapp.activity.common.GeneralizeMarket;
import com.syvatix.aphone.baseapp.activity.dynamic.Search_Tag;
import com.syvatix.aphone.baseapp.activity.more.More_Recommend_Product;
import com.syvatix.aphone.baseapp.activity.more.More_Search;
import com.syvatix.aphone.baseapp.activity.shoppingcart.ShoppingCart;
import com.syvatix.aphone.baseapp.activity.user.Register_ServiceContract;
import com.syvatix.aphone.baseapp.common.ActivityTaskManager;
import com.syvatix.aphone.baseapp.common.BaseConfig;
import com.syvatix.aphone.baseapp.common.entity.MessageBag;
import com.syvatix.aphone.baseapp.common.entity.UserInfo;
import com.syvatix.aphone.baseapp.customview.AbListView;
import com.syvatix.aphone.baseapp.customview.AbPlayView;
import com.syvatix.aphone.baseapp.dao.circlemarket.Index;
import com.syvatix.aphone.baseapp.dao.common.Base;
import com.syvatix.aphone.baseapp.model.circlemarket.IndexInfo;
import com.syvatix.aphone.baseapp.model.circlemarket.ShopInfo;
import com.syvatix.aphone.baseapp.model.user.msgEntity.ServicePhoneBag;
import com.syvatix.aphone.baseapp.net.HttpCallback;
import com.syvatix.aphone.baseapp.net.HttpItem;
import com.syvatix.aphone.baseapp.net.HttpQueue;
import com.syvatix.aphone.baseapp.ui.MyOrderActivity;
import com.syvatix.aphone.baseapp.ui.ThreadFragment;
import com.syvatix.aphone.baseapp.util.GeneralUtil;

/**
 * 文件说明: 生活(商城首页)
 */
public class ShoppingMallFragment extends ThreadFragment
{
	/** The activity. */
	private Activity mActivity;

	/** The Handler. */
	private Handler mHandler;

	/** The adapter. */
	private CircleMarketAdapter adapter;

	/** The view. */
	private View view;

	/** The list view. */
	private AbListView lstProduct;

	/** The adverts. */
	private AbPlayView mPlayView;

	// 头部

	private View boxSort;
	private View boxCart;
	private View boxOrder;

	private View boxSpread;
	/**
	 * Header shortcut boxes. boxMz360 is made visible only for the app keys tested in initView,
	 * and the last field is bound to R.id.box_help.
	 */
	private LinearLayout boxMz360, boxSignin, boxSharereward, boxParticipation, boxSpecialSellingProduct;

	// 活动列表

	private View boxActivity;
	/**
	 * Lottery card views; the card is shown only when the index model carries a non-empty lottery
	 * id.
	 */
	private View boxLottery;
	private ImageView imgLottery;
	private TextView txtLotteryName;
	private TextView txtLotteryDesc;
	private TextView txtPrice;
	private TextView txtUnit;
	private TextView txtGroupPrice;
	private TextView txtLotteryCount;

	/**
	 * Carve-out card views; like the lottery card, they are filled only when the carve-out id is
	 * non-empty.
	 */
	private View boxCarveOut;
	private ImageView imgCarveOut;
	private TextView txtCarveOutName;
	private TextView txtCarveOutDesc;
	private TextView txtCarveOutCount;

	// 客服电话信息
	private ServicePhoneBag bag;

	// 弹出菜单
	private PopupWindow popupWindow = null;
	private boolean isNeedSetSchool = false;
	// userid
	private long userId = 0;
	// 获得用户所处学校信息的请求编号
	private static int REQUST_SCHOOL = 2;

	private final int CREATE_PRODUCT_RETURN = 1;

	// 首页模型对象
	private IndexInfo baseInfo;

	/**
	 * Starts empty and is replaced only by loadActivity when the lottery id is non-empty; the
	 * lottery click sends it as the alId extra.
	 */
	private String lotteryId = "";
	/**
	 * Starts empty and is set only by loadActivity; the carve-out click sends it as the id extra.
	 */
	private String carveoutId = "";

	/**
	 * 功能:onCreateView.
	 *
	 * @param inflater LayoutInflater
	 * @param container ViewGroup
	 * @param savedInstanceState Bundle
	 * @return View
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		// The view built by the superclass is not used; this fragment returns its own cached view.
		super.onCreateView(inflater, container, savedInstanceState);
		// Inflating, wiring and loading run once per fragment instance; later calls reuse the same
		// view and do not fetch again.
		if (view == null)
		{
			// attachToRoot is false so that the framework, not inflate, attaches the view to
			// container.
			view = inflater.inflate(R.layout.shopping_mall, container, false);
			// Order matters: setListener attaches listeners to views found by initView, and
			// initData sets the adapter on the lstProduct that initView looked up.
			initView();
			setListener();
			initData();
		}
		// A view can have only one parent. Returning the cached view while it is still attached to
		// its old container would make the framework throw when it adds the view. This detaches it
		// from that old container.
		ViewGroup parent = (ViewGroup) view.getParent();
		if (parent != null)
		{
			parent.removeView(view);
		}
		return view;
	}

	/**
	 * 功能:初始化View对象.
	 */
	private void initView()
	{
		lstProduct = (AbListView) view.findViewById(R.id.circle_dynamic_ablistview);
		lstProduct.setDivider(null);
		lstProduct.setDividerHeight(0);

		// The header is a separate layout inflated with a null root, so every header view below is
		// looked up in headerView, not in view.
		View headerView = LayoutInflater.from(getActivity()).inflate(R.layout.index_header, null);

		boxSort = headerView.findViewById(R.id.index_header_boxsort);
		boxCart = headerView.findViewById(R.id.index_header_boxcart);
		boxOrder = headerView.findViewById(R.id.index_header_boxorder);

		boxSpread = headerView.findViewById(R.id.index_header_boxspread);

		boxMz360 = (LinearLayout) headerView.findViewById(R.id.box_mz360);
		boxSignin = (LinearLayout) headerView.findViewById(R.id.box_signin);

		boxSharereward = (LinearLayout) headerView.findViewById(R.id.box_sharereward);
		boxParticipation = (LinearLayout) headerView.findViewById(R.id.box_participation);

		boxSpecialSellingProduct = (LinearLayout) headerView.findViewById(R.id.box_help);
		

		// 获取广告对象
		mPlayView = (AbPlayView) headerView.findViewById(R.id.index_playview);
		mPlayView.setPageLineHorizontalGravity(Gravity.CENTER);
		
		// 部分版本显示该模块
        if(BaseConfig.getAppKey().equals("MZ")||BaseConfig.getAppKey().equals("TCB")||BaseConfig.getAppKey().equals("ZXB")||
        		   BaseConfig.getAppKey().equals("YZD")||BaseConfig.getAppKey().equals("ZJB")||BaseConfig.getAppKey().equals("ICM")||BaseConfig.getAppKey().equals("SJHH")||BaseConfig.getAppKey().equals("TMR")||BaseConfig.getAppKey().equals("MLH")||BaseConfig.getAppKey().equals("SRZZ")||BaseConfig.getAppKey().equals("DGB")){
        	// Made visible only when BaseConfig.getAppKey() equals one of the eleven keys tested
        	// above; otherwise the layout's own visibility stands.
        	boxMz360.setVisibility(View.VISIBLE);
        }
		// 长宽比例为16:6
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(displayWidth, displayWidth * 6 / 16);
		// Height is displayWidth * 6 / 16 in integer math, e.g. a displayWidth of 1080 gives a 405
		// pixel tall carousel.
		mPlayView.setLayoutParams(lp);

		mPlayView.setOnItemClickListener(new AbPlayView.AbOnItemClickListener()
		{
			@Override
			public void onClick(int position)
			{
				// position is a slide index, and addPlayView adds one slide per advertList entry
				// in order, so it indexes advertList directly.
				advertClick(position);
			}
		});

		// Relies on the static MainActivity.mSlidingMenu already being set when this view is
		// built; the carousel is registered with it through addIgnoredView.
		MainActivity.mSlidingMenu.addIgnoredView(mPlayView);

		boxActivity = headerView.findViewById(R.id.index_header_boxactivity);
		boxLottery = headerView.findViewById(R.id.index_header_boxlottery);
		boxCarveOut = headerView.findViewById(R.id.index_header_boxcarveout);

		imgLottery = (ImageView) headerView.findViewById(R.id.index_header_imglottery);
		txtLotteryName = (TextView) headerView.findViewById(R.id.index_header_txtlotteryname);
		txtLotteryDesc = (TextView) headerView.findViewById(R.id.index_header_txtlotterydesc);
		txtPrice = (TextView) headerView.findViewById(R.id.index_header_txtprice);
		txtUnit = (TextView) headerView.findViewById(R.id.index_header_txtunit);
		txtGroupPrice = (TextView) headerView.findViewById(R.id.index_header_txtgroupprice);
		txtLotteryCount = (TextView) headerView.findViewById(R.id.index_header_txtlotterycount);

		imgCarveOut = (ImageView) headerView.findViewById(R.id.index_header_imgcarveout);
		txtCarveOutName = (TextView) headerView.findViewById(R.id.index_header_txtcarveoutname);
		txtCarveOutDesc = (TextView) headerView.findViewById(R.id.index_header_txtcarveoutdesc);
		txtCarveOutCount = (TextView) headerView.findViewById(R.id.index_header_txtcarveoutcount);

		// The header is added here, before initData sets the adapter.
		lstProduct.addHeaderView(headerView);
	}

	/**
	 * 功能:初始化Data数据.
	 */
	private void initData()
	{
		// mActivity is captured here and used by every click listener and by the ViewHolder
		// inflater, so the fragment must be attached by now.
		mActivity = getActivity();
		// The adapter reads baseInfo.statList as soon as it is set on the list, so baseInfo gets
		// an empty model before setAdapter below.
		baseInfo = new IndexInfo();
		mHandler = new Handler();
		userId = UserInfo.getUserID();
		createImageLoaderInstance();
		// 获取队列
		mHttpQueue = HttpQueue.getInstance();
		adapter = new CircleMarketAdapter();
		lstProduct.setAdapter(adapter);
		// First load; onActivityResult runs the same doWork again.
		doWork();

	}

	/**
	 * 功能:设置监听事件.
	 */
	private void setListener()
	{
		boxSort.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				Intent intent = new Intent(mActivity, Search_Tag.class);
				intent.putExtra("isKeySearch", false);
				startActivity(intent);
			}
		});

		boxCart.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				// A user id of 0 counts as not logged in, so the user is sent to login instead.
				// The id is read at click time, not from the userId cached in initData.
				if (UserInfo.getUserID() == 0)
				{
					Intent intent = new Intent(mActivity, LoginActivity.class);
					startActivity(intent);
				}
				else
				{
					Intent intent = new Intent(mActivity, ShoppingCart.class);
					startActivity(intent);
				}
			}
		});

		boxOrder.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				// Same login gate as the cart: 0 leads to LoginActivity, any other id to the order
				// list.
				if (UserInfo.getUserID() == 0)
				{
					Intent intent = new Intent(mActivity, LoginActivity.class);
					startActivity(intent);
				}
				else
				{
					Intent intent = new Intent(mActivity, MyOrderActivity.class);
					startActivity(intent);
				}
			}
		});

		boxSpread.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				Intent intent = new Intent(mActivity, GeneralizeMarket.class);
				startActivity(intent);
			}
		});
		boxSignin.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mActivity, SignGift.class);
				startActivity(intent);
			}
		});
		boxSharereward.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v) {
				Intent it=new Intent();
				it.setClass(getActivity(),ShareAwards.class);
				startActivity(it);
			}
		});
		boxParticipation.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mActivity, ExperienceProduct.class);
				startActivity(intent);
			}
		});
		boxSpecialSellingProduct.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mActivity, SpecialSellingProduct.class);
				startActivity(intent);
			}
		});
		boxActivity.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				Intent intent = new Intent(mActivity, Activity_Index.class);
				startActivity(intent);
			}
		});

		boxLottery.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// Passes the lotteryId stored by loadActivity as the alId extra.
				Intent intent = new Intent(mActivity, Lottery_Details.class);
				intent.putExtra("alId", lotteryId);
				startActivity(intent);
			}
		});

		boxCarveOut.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// Register_ServiceContract is opened with kind 1 here, while advertClick uses kind
				// 0 for advert pages. The title is read from baseInfo at click time, so it follows
				// the latest loaded model.
				Intent intent = new Intent(mActivity, Register_ServiceContract.class);
				intent.putExtra("kind", 1);
				intent.putExtra("title", baseInfo.carveOut.name);
				intent.putExtra("id", carveoutId);
				startActivity(intent);
			}
		});
	}

	/*
	 * (non-Javadoc)
	 * @see com.syvatix.aphone.baseapp.ui.ThreadFragment#onActivityResult(int, int, android.content.Intent)
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		// 获取用户所属学校之后操作
		if (resultCode == Activity.RESULT_OK && requestCode == REQUST_SCHOOL)
		{
			// Runs only for an OK result with request code REQUST_SCHOOL (2): it removes custom
			// dialog 2 and fetches the index again.
			removeCustomDialog(2);
			doWork();
		}
	}

	/*
	 * (non-Javadoc)
	 * @see com.syvatix.aphone.baseapp.ui.ThreadFragment#doWork()
	 */
	@Override
	public void doWork()
	{
		// One progress dialog covers both requests; each callback calls updateProgressDialog when
		// its response is handled.
		showProgressDialog("进程处理中...");
		final HttpItem item = new HttpItem();
		// update reads item.msgBag, which holds the result of the finished request, so item is
		// final for the anonymous callback to reach it.
		item.callback = new HttpCallback()
		{
			@Override
			public void update()
			{

				updateProgressDialog();
				// On failure baseInfo keeps its previous model, so the list and cards keep showing
				// the last loaded data.
				if (!item.msgBag.isOk)
				{
					tipMessage(item.msgBag);
				}
				else
				{
					// The cast expects an IndexInfo in msgBag.item on success. The steps after it
					// all read the new model: carousel first, then the activity cards, then the
					// list rows.
					baseInfo = (IndexInfo) item.msgBag.item;

					addPlayView();
					loadActivity();
					adapter.notifyDataSetChanged();
					
				}
			}

			@Override
			public MessageBag get()
			{
				// Passes displayWidth, the same width used to size the carousel.
				return Index.getInstance().getIndexInfo(displayWidth);
			}
		};

		final HttpItem item2 = new HttpItem();
		item2.callback = new HttpCallback() {
			@Override
			public void update() {
				updateProgressDialog();
				if(!item2.msgBag.isOk){
					tipMessage(item2.msgBag);
				}else{
					// Here the MessageBag itself is cast to ServicePhoneBag, unlike the index
					// request, which reads msgBag.item.
					bag = (ServicePhoneBag) item2.msgBag;

				}
			}

			@Override
			public MessageBag get() {
				return new Base().getServicPhone();
			}
		};
		// The phone request is queued before the index request; whether they finish in that order
		// depends on HttpQueue.
		mHttpQueue.download(item2);

		mHttpQueue.download(item);
	}

	/**
	 * 功能:添加广告.
	 */
	private void addPlayView()
	{
		// With an empty advertList the old slides stay, because removeAllViews runs only inside
		// this branch.
		if (baseInfo.advertList.size() != 0)
		{
			// Clearing first keeps slides from piling up when doWork runs again.
			mPlayView.removeAllViews();
			mPlayView.setVisibility(View.VISIBLE);
			for (IndexInfo.AdvertInfo info : baseInfo.advertList)
			{
				ImageView slide = new ImageView(getActivity());
				// FIT_XY stretches each image to the 16:6 carousel box and ignores the image's own
				// aspect ratio.
				slide.setScaleType(ImageView.ScaleType.FIT_XY);

				imageLoader.displayImage(info.upyunUrl, slide, getLargeOptions());

				// Slides are added in advertList order, so a carousel position maps to the same
				// advertList index that advertClick reads.
				mPlayView.addView(slide);
			}
		}

		// 开启循环播放
		mPlayView.startPlay();
	}

	/**
	 * 功能:load activity data.
	 */
	private void loadActivity()
	{
		// An empty lottery id leaves the card at its current visibility, and lotteryId keeps its
		// previous value.
		if (!baseInfo.lottery.id.equals(""))
		{
			boxActivity.setVisibility(View.VISIBLE);
			boxLottery.setVisibility(View.VISIBLE);

			lotteryId = baseInfo.lottery.id;

			imageLoader.displayImage(baseInfo.lottery.upyunUrl, imgLottery, imageOptions);
			txtLotteryName.setText(baseInfo.lottery.name);
			txtLotteryDesc.setText(baseInfo.lottery.description);
			txtGroupPrice.setText(GeneralUtil.doubleRound(baseInfo.lottery.groupsPrice));
			txtUnit.setText("元/" + baseInfo.lottery.unitName);
			// The group price is always shown. The regular price is written, struck through, only
			// when it differs: e.g. groupsPrice 9.9 and price 12 fill txtPrice with the rounded 12
			// followed by 元/ and the unit name.
			if (baseInfo.lottery.groupsPrice != baseInfo.lottery.price)
			{
				txtPrice.setText(GeneralUtil.doubleRound(baseInfo.lottery.price) + "元/" + baseInfo.lottery.unitName);
				txtPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
			}
			txtLotteryCount.setText(baseInfo.lottery.lotteryCount + "人参与");
		}

		// Checked separately from the lottery, so either card alone makes the shared boxActivity
		// container visible.
		if (!baseInfo.carveOut.id.equals(""))
		{
			carveoutId = baseInfo.carveOut.id;
			boxActivity.setVisibility(View.VISIBLE);
			boxCarveOut.setVisibility(View.VISIBLE);

			imageLoader.displayImage(baseInfo.carveOut.upyunUrl, imgCarveOut, imageOptions);
			txtCarveOutName.setText(baseInfo.carveOut.name);
			txtCarveOutDesc.setText(baseInfo.carveOut.description);
			txtCarveOutCount.setText(baseInfo.carveOut.activityCount + "人参与");
		}
	}

	/**
	 * 功能:advert click.
	 *
	 * @param position int
	 */
	private void advertClick(int position)
	{
		// position comes from the carousel, whose slides were added one per advertList entry.
		IndexInfo.AdvertInfo info = baseInfo.advertList.get(position);
		// Types other than 0, 1 and 2 do nothing.
		switch (info.type)
		{
			case 0 : // 广告内容页
				Intent intent = new Intent(mActivity, Register_ServiceContract.class);
				intent.putExtra("title", info.name);
				intent.putExtra("kind", 0);
				intent.putExtra("id", info.adId);
				mActivity.startActivity(intent);
				break;
			case 1 : // 商品
				try
				{
					// For product and seller adverts the url field must hold a numeric id; any
					// parse failure, e.g. a url of "abc", shows the 链接错误 toast.
					goProductDetails(Long.parseLong(info.url));
				}
				catch (Exception ex)
				{
					toastMessage("链接错误");
				}
				break;
			case 2 : // 商家
				try
				{
					// Same numeric-id rule as the product case, with the same toast on failure.
					goSellerDetails(Long.parseLong(info.url));
				}
				catch (Exception ex)
				{
					toastMessage("链接错误");
				}
				break;
		}
	}

	/**
	 * 功能:go seller details.
	 *
	 * @param id long
	 */
	private void goSellerDetails(long id)
	{
	}

	/**
	 * 功能:go product details.
	 *
	 * @param id long
	 */
	private void goProductDetails(long id)
	{
	}

	/**
	 * 功能:circle market adapter.
	 */
	private class CircleMarketAdapter extends BaseAdapter
	{
		/*
		 * (non-Javadoc)
		 * @see android.widget.Adapter#getCount()
		 */
		@Override
		public int getCount()
		{
			// The row count is the size of statList in the current baseInfo, so
			// notifyDataSetChanged after baseInfo is replaced makes the list read the new model.
			return baseInfo.statList.size();
		}

		/*
		 * (non-Javadoc)
		 * @see android.widget.Adapter#getItem(int)
		 */
		@Override
		public Object getItem(int position)
		{
			return baseInfo.statList.get(position);
		}

		/*
		 * (non-Javadoc)
		 * @see android.widget.Adapter#getItemId(int)
		 */
		@Override
		public long getItemId(int position)
		{
			return position;
		}

		/*
		 * (non-Javadoc)
		 * @see android.widget.Adapter#getView(int, android.view.View, android.view.ViewGroup)
		 */
		@Override
		public View getView(int position, View convertView, ViewGroup parent)
		{
			ViewHolder holder;
			// Recycled rows take their holder back from the tag, so the inflate and findViewById
			// work in ViewHolder runs once per created row.
			if (convertView == null)
			{
				holder = new ViewHolder();
				convertView = holder.getView();
				convertView.setTag(holder);
			}
			else
			{
				holder = (ViewHolder) convertView.getTag();
			}
			// Binding runs for recycled rows too, which is why bindHolder first resets every box
			// before showing the parts this entry needs.
			holder.bindHolder(baseInfo.statList.get(position));
			return convertView;
		}
	}

	/**
	 * 功能:view holder.
	 */
	class ViewHolder
	{
		/**
		 * Field initializers run in declaration order when the holder is built, so convertView
		 * must stay first: every lookup below reads it. It also needs mActivity to be set already.
		 */
		private View convertView = LayoutInflater.from(mActivity).inflate(R.layout.circle_market_item, null);
		private View boxType = convertView.findViewById(R.id.circle_market_item_boxtype);
		private TextView txtType = (TextView) convertView.findViewById(R.id.circle_market_item_txttype);
		private ImageView imgType = (ImageView) convertView.findViewById(R.id.circle_market_item_imgtype);

		private View boxLeft = convertView.findViewById(R.id.circle_market_item_boxleft);
		private View boxLeftSeller = convertView.findViewById(R.id.circle_market_item_left_boxseller);
		private TextView txtLeftSeller = (TextView) convertView.findViewById(R.id.circle_market_item_left_txtseller);
		private ImageView imgLeftSeller = (ImageView) convertView.findViewById(R.id.circle_market_item_left_imgseller);
		private View boxLeftProduct = convertView.findViewById(R.id.circle_market_item_left_boxproduct);
		private ImageView imgLeftProduct = (ImageView) convertView.findViewById(R.id.circle_market_item_left_imgproduct);
		private TextView txtLeftProduct = (TextView) convertView.findViewById(R.id.circle_market_item_left_txtproduct);
		private View boxLeftDesc = convertView.findViewById(R.id.circle_market_item_left_boxdesc);
		private TextView txtLeftPrice = (TextView) convertView.findViewById(R.id.circle_market_item_left_txtprice);
		private TextView txtLeftStatTab = (TextView) convertView.findViewById(R.id.circle_market_item_left_txtstattab);

		private View boxRight = convertView.findViewById(R.id.circle_market_item_boxright);
		private View boxRightSeller = convertView.findViewById(R.id.circle_market_item_right_boxseller);
		private TextView txtRightSeller = (TextView) convertView.findViewById(R.id.circle_market_item_right_txtseller);
		private ImageView imgRightSeller = (ImageView) convertView.findViewById(R.id.circle_market_item_right_imgseller);
		private View boxRightProduct = convertView.findViewById(R.id.circle_market_item_right_boxproduct);
		private ImageView imgRightProduct = (ImageView) convertView.findViewById(R.id.circle_market_item_right_imgproduct);
		private TextView txtRightProduct = (TextView) convertView.findViewById(R.id.circle_market_item_right_txtproduct);
		private View boxRightDesc = convertView.findViewById(R.id.circle_market_item_right_boxdesc);
		private TextView txtRightPrice = (TextView) convertView.findViewById(R.id.circle_market_item_right_txtprice);
		private TextView txtRightStatTab = (TextView) convertView.findViewById(R.id.circle_market_item_right_txtstattab);

		/**
		 * 功能:get view.
		 */
		View getView()
		{
			return convertView;
		}

		/**
		 * 功能:bind holder.
		 *
		 * @param info StatInfo
		 */
		void bindHolder(final IndexInfo.StatInfo info)
		{
			// reset the view
			boxType.setVisibility(View.GONE);
			boxLeftSeller.setVisibility(View.GONE);
			boxLeftProduct.setVisibility(View.GONE);
			txtLeftProduct.setVisibility(View.GONE);
			boxLeftDesc.setVisibility(View.GONE);

			// The right half is INVISIBLE rather than GONE, so it keeps its space in the row even
			// when the entry has no right item.
			boxRight.setVisibility(View.INVISIBLE);
			boxRightSeller.setVisibility(View.GONE);
			boxRightProduct.setVisibility(View.GONE);
			txtRightProduct.setVisibility(View.GONE);
			boxRightDesc.setVisibility(View.GONE);

			// Only entries with a non-empty type show the type box, with name as its title and
			// iconType as a drawable resource.
			if (!info.type.equals(""))
			{
				boxType.setVisibility(View.VISIBLE);
				txtType.setText(info.name);
				imgType.setBackgroundResource(info.iconType);
				boxType.setOnClickListener(new View.OnClickListener()
				{
					@Override
					public void onClick(View view)
					{
						// 自定义模块
						Intent intent = new Intent();
						// A non-empty id opens the custom product list for that id. Otherwise
						// types[0] opens the seller list, and any other type opens More_Search
						// with the entry's tabType. Each branch passes
						// ActivityTaskManager.removeActivity the name of the class it is about to
						// start.
						if (!info.id.equals(""))
						{
							intent.setClass(mActivity, More_Recommend_Product.class);
							intent.putExtra("id", info.id);
							intent.putExtra("name", info.name);
							ActivityTaskManager.getInstance().removeActivity("activity.more.More_Recommend_Product");
						}
						else
						{
							if (info.type.equals(IndexInfo.types[0]))
							{
								intent.setClass(mActivity, IndexRecommendSeller.class);
								ActivityTaskManager.getInstance().removeActivity("activity.circlemarket.IndexRecommendSeller");
							}
							else
							{
								intent.setClass(mActivity, More_Search.class);
								intent.putExtra("tabType", info.tabType);
								ActivityTaskManager.getInstance().removeActivity("activity.more.More_Search");
							}
						}

						mActivity.startActivity(intent);
					}
				});
			}

			// Seller boxes are filled only for recommend entries; product boxes are filled for
			// every entry.
			if (info.isRecommend())
			{
				bindLeftSeller(info.left);
				bindRightSeller(info.right);
			}

			// info.left is read with no null check, so every StatInfo must have a left item, while
			// right may be null.
			bindLeftProduct(info.left.sellerId, info.left.product);
			if (info.right != null)
			{
				boxRight.setVisibility(View.VISIBLE);
				bindRightProduct(info.right.sellerId, info.right.product);
			}
		}

		/**
		 * 功能:bind seller.
		 *
		 * @param info ShopInfo
		 */
		private void bindLeftSeller(final ShopInfo info)
		{
			// A null seller or a sellerId of -1 leaves the box GONE, as set by the reset in
			// bindHolder.
			if (info != null && info.sellerId != -1)
			{
				boxLeftSeller.setVisibility(View.VISIBLE);
				imageLoader.displayImage(info.upyunPhotoUrl, imgLeftSeller, getImageAvatarOptions(100));
				txtLeftSeller.setText(info.realName);
				boxLeftSeller.setOnClickListener(new View.OnClickListener()
				{
					@Override
					public void onClick(View view)
					{
						goSellerDetails(info.sellerId);
					}
				});
			}
		}

		/**
		 * 功能:bind product.
		 *
		 * @param sellerId long
		 * @param info ShopProduct
		 */
		private void bindLeftProduct(final long sellerId, final ShopInfo.ShopProduct info)
		{
			if (info != null)
			{
				boxLeftProduct.setVisibility(View.VISIBLE);
				imageLoader.displayImage(info.upyunUrl, imgLeftProduct, getLargeOptions());
				// A sellerId of -1 marks a standalone product: its name, price and tag are shown
				// and a tap opens the product. Any other sellerId shows only the image, and a tap
				// opens that seller.
				if (sellerId == -1)
				{
					txtLeftProduct.setText(info.name);
					// groupsPrice is concatenated as is, without the GeneralUtil.doubleRound used
					// on the lottery card.
					txtLeftPrice.setText("￥" + info.groupsPrice);
					txtLeftStatTab.setText(info.statTab);
					txtLeftProduct.setVisibility(View.VISIBLE);
					boxLeftDesc.setVisibility(View.VISIBLE);
					boxLeftProduct.setOnClickListener(new View.OnClickListener()
					{
						@Override
						public void onClick(View view)
						{
							goProductDetails(info.productId);
						}
					});
				}
				else
					boxLeftProduct.setOnClickListener(new View.OnClickListener()
					{
						@Override
						public void onClick(View view)
						{
							goSellerDetails(sellerId);
						}
					});
			}
			else
				boxLeftProduct.setVisibility(View.GONE);
		}

		/**
		 * 功能:bind seller.
		 *
		 * @param info ShopInfo
		 */
		private void bindRightSeller(final ShopInfo info)
		{
			// Same rule as bindLeftSeller: null or a sellerId of -1 leaves the right seller box
			// hidden.
			if (info != null && info.sellerId != -1)
			{
				boxRightSeller.setVisibility(View.VISIBLE);
				imageLoader.displayImage(info.upyunPhotoUrl, imgRightSeller, getImageAvatarOptions(100));
				txtRightSeller.setText(info.realName);
				boxRightSeller.setOnClickListener(new View.OnClickListener()
				{
					@Override
					public void onClick(View view)
					{
						goSellerDetails(info.sellerId);
					}
				});
			}
		}

		/**
		 * 功能:bind product.
		 *
		 * @param sellerId long
		 * @param info ShopProduct
		 */
		private void bindRightProduct(final long sellerId, final ShopInfo.ShopProduct info)
		{
			if (info != null)
			{
				boxRightProduct.setVisibility(View.VISIBLE);
				imageLoader.displayImage(info.upyunUrl, imgRightProduct, getLargeOptions());
				// Same split as bindLeftProduct: -1 shows the product details and links to the
				// product, any other id links to the seller.
				if (sellerId == -1)
				{
					txtRightProduct.setText(info.name);
					txtRightPrice.setText("￥" + info.groupsPrice);
					txtRightStatTab.setText(info.statTab);
					txtRightProduct.setVisibility(View.VISIBLE);
					boxRightDesc.setVisibility(View.VISIBLE);
					boxRightProduct.setOnClickListener(new View.OnClickListener()
					{
						@Override
						public void onClick(View view)
						{
							goProductDetails(info.productId);
						}
					});
				}
				else
					boxRightProduct.setOnClickListener(new View.OnClickListener()
					{
						@Override
						public void onClick(View view)
						{
							goSellerDetails(sellerId);
						}
					});
			}
			else
				boxRightProduct.setVisibility(View.GONE);
		}
	}

}
