/*
 * Builds a promotions screen once and reuses it. onCreateView inflates the layout, then initView
 * looks up the widgets and sizes the slideshow, setListener wires the clicks, and initData
 * attaches the list adapter and calls doWork. doWork queues an HttpItem: its get() fetches the
 * page data for displayWidth, and its update() either reports the error or replaces baseInfo,
 * rebuilds the slides and refreshes the list. baseInfo is the shared state, and both the slideshow
 * click handler and CarveoutAdapter index into whatever was last loaded.
 */
package com.syvatix.aphone.baseapp.ui.custom;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvatix.aphone.baseapp.R;
import com.syvatix.aphone.baseapp.activity.LoginActivity;
import com.syvatix.aphone.baseapp.activity.MainActivity;
import com.syvatix.aphone.baseapp.activity.custom.ChildForSaleDetail;
import com.syvatix.aphone.baseapp.activity.custom.CustomMoreList;
import com.syvatix.aphone.baseapp.activity.custom.CustomMyShare;
import com.syvatix.aphone.baseapp.activity.custom.CustomShopDetails;
import com.syvatix.aphone.baseapp.activity.more.More_MyCode;
import com.syvatix.aphone.baseapp.activity.user.Register_ServiceContract;
import com.syvatix.aphone.baseapp.common.ActivityTaskManager;
import com.syvatix.aphone.baseapp.common.entity.MessageBag;
import com.syvatix.aphone.baseapp.common.entity.UserInfo;
import com.syvatix.aphone.baseapp.customview.AbPlayView;
import com.syvatix.aphone.baseapp.customview.MyListView;
import com.syvatix.aphone.baseapp.dao.custom.HomeActivity;
import com.syvatix.aphone.baseapp.model.custom.HomeActivityInfo;
import com.syvatix.aphone.baseapp.net.HttpCallback;
import com.syvatix.aphone.baseapp.net.HttpItem;
import com.syvatix.aphone.baseapp.net.HttpQueue;
import com.syvatix.aphone.baseapp.ui.ThreadFragment;

public class HomeActivityFragment extends ThreadFragment {

	private View view;
	private Activity mActivity;
	/**
	 * lazyLoad calls doWork only while both flags are true; isVisible mirrors the last
	 * setUserVisibleHint value.
	 */
	private boolean isPrepared = false;
	private boolean isVisible = false;

	private ImageButton btnMenu;
	private AbPlayView mPlayView;
	private View boxJoin;
	private View boxShareCode;
	private View boxShareProduct;
	private View boxCarveOut;
	private MyListView lstCarveout;

	private HomeActivityInfo baseInfo;
	private CarveoutAdapter adapter;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		// The view is kept in a field, so inflation, listener wiring and the first data load run
		// only on the first call; later calls return the same view with its current data.
		if (view == null) {
			view = inflater.inflate(R.layout.custom_home_activity, container, false);
			initView();
			setListener();
			initData();
		}
		// 复用已创建的视图，先从旧父容器中移除
		ViewGroup parent = (ViewGroup) view.getParent();
		// A View can have only one parent, and handing back a view still attached to its old
		// container would make the new container's addView throw IllegalStateException.
		if (parent != null) {
			parent.removeView(view);
		}
		return view;
	}

	private void initView() {
		btnMenu = (ImageButton) view.findViewById(R.id.btn_menu);
		mPlayView = (AbPlayView) view.findViewById(R.id.cha_playview);
		mPlayView.setPageLineHorizontalGravity(Gravity.CENTER);
		// The slideshow fills the screen width at a 16:6 ratio; for displayWidth 1080 the height
		// is 1080 * 6 / 16 = 405 px, and integer division drops any remainder.
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(displayWidth, displayWidth * 6 / 16);
		mPlayView.setLayoutParams(lp);

		boxJoin = view.findViewById(R.id.cha_boxjoin);
		boxShareCode = view.findViewById(R.id.box_sharecode);
		boxShareProduct = view.findViewById(R.id.box_shareproduct);
		boxCarveOut = view.findViewById(R.id.cha_boxcarveout);
		lstCarveout = (MyListView) view.findViewById(R.id.cha_listcarveout);
	}

	private void initData() {
		mActivity = getActivity();
		baseInfo = new HomeActivityInfo();
		createImageLoaderInstance();
		mHttpQueue = HttpQueue.getInstance();

		// The adapter must be attached before doWork, because the load callback calls
		// adapter.notifyDataSetChanged().
		adapter = new CarveoutAdapter();
		lstCarveout.setAdapter(adapter);
		doWork();
	}

	private void setListener() {

		btnMenu.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				MainActivity.openOrClose();
			}
		});

		MainActivity.mSlidingMenu.addIgnoredView(mPlayView);
		mPlayView.setOnItemClickListener(new AbPlayView.AbOnItemClickListener() {
			@Override
			public void onClick(int position) {
				// The slide index goes straight to advertClick, which uses it as an index into
				// baseInfo.advertList; this lines up because addPlayView adds one slide per advert
				// in list order.
				advertClick(position);
			}
		});

		boxJoin.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mActivity, CustomMyShare.class);
				startActivity(intent);
			}
		});
		boxShareCode.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 判断是否登录
				if (UserInfo.getUserID() == 0) {
					// 未登录，弹出登录窗口
					Intent it = new Intent(mActivity, LoginActivity.class);
					startActivity(it);
				} else {
					// 已登录
					Intent it = new Intent(mActivity, More_MyCode.class);
					startActivity(it);

				}

			}
		});
		boxShareProduct.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent it = new Intent(mActivity, CustomMoreList.class);
				startActivity(it);
			}
		});
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		isVisible = isVisibleToUser;
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	private void lazyLoad() {
		if (isPrepared && isVisible) {

			doWork();

		}
	}

	// 获取活动页数据
	@Override
	public void doWork() {
		showProgressDialog("进程处理中...");
		final HttpItem item = new HttpItem();
		item.callback = new HttpCallback() {
			@Override
			public void update() {
				// This runs before either branch, so the dialog opened in doWork is handled
				// whether the request failed or succeeded.
				updateProgressDialog();
				// On failure baseInfo keeps its previous value, so the slideshow and list keep
				// showing the last good data.
				if (!item.msgBag.isOk) {
					tipMessage(item.msgBag);
				} else {
					baseInfo = (HomeActivityInfo) item.msgBag.item;

					addPlayView();

					// CarveoutAdapter reads baseInfo.carveOuts on every call, so replacing
					// baseInfo and notifying is enough to show the new rows.
					adapter.notifyDataSetChanged();
				}
			}

			@Override
			public MessageBag get() {
				return HomeActivity.getInstance().getActivityInfo(displayWidth);
			}
		};
		mHttpQueue.download(item);
	}

	private void addPlayView() {
		// An empty advert list returns before anything is cleared, so slides from an earlier load
		// stay in place and visibility is left unchanged.
		if (baseInfo.advertList.size() == 0)
			return;

		// Old slides are removed and playback stopped first, so repeated loads don't append
		// duplicates; startPlay runs only after every slide is added.
		mPlayView.removeAllViews();
		mPlayView.stopPlay();
		mPlayView.setVisibility(View.VISIBLE);
		for (HomeActivityInfo.AdvertInfo info : baseInfo.advertList) {
			ImageView slide = new ImageView(getActivity());

			slide.setScaleType(ImageView.ScaleType.FIT_XY);
			imageLoader.displayImage(info.upyunUrl, slide, getLargeOptions());

			mPlayView.addView(slide);
		}
		mPlayView.startPlay();
	}

	private void advertClick(int position) {
		HomeActivityInfo.AdvertInfo info = baseInfo.advertList.get(position);

		Intent intent = new Intent();
		// Type 0 opens the contract screen with kind 0 and adId, type 1 passes url unchanged as
		// marketId, and type 2 parses url as a long peopleId. Any other type builds an intent but
		// starts nothing.
		switch (info.type) {
		case 0:
			intent = new Intent(mActivity, Register_ServiceContract.class);
			intent.putExtra("title", info.name);
			intent.putExtra("kind", 0);
			intent.putExtra("id", info.adId);
			mActivity.startActivity(intent);
			break;
		case 1:
			try {
				intent.putExtra("marketId", info.url);
				intent.setClass(getActivity(), ChildForSaleDetail.class);
				ActivityTaskManager.getInstance().removeActivity("activity.custom.ChildForSaleDetail");
				mActivity.startActivity(intent);
			} catch (Exception e) {
				toastMessage("链接错误");
			}
			break;
		case 2:
			try {
				// A url that isn't a decimal long, such as "abc", makes Long.parseLong throw
				// NumberFormatException, and the catch turns that into a toast.
				intent.putExtra("peopleId", Long.parseLong(info.url));
				intent.setClass(getActivity(), CustomShopDetails.class);
				ActivityTaskManager.getInstance().removeActivity("activity.custom.CustomShopDetails");
				mActivity.startActivity(intent);
			} catch (Exception e) {
				toastMessage("链接错误");
			}
			break;
		}
	}

	class CarveoutAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return baseInfo.carveOuts.size();
		}

		@Override
		public HomeActivityInfo.CarveOut getItem(int pos) {
			return baseInfo.carveOuts.get(pos);
		}

		@Override
		public long getItemId(int pos) {
			return 0;
		}

		@Override
		public View getView(int pos, View view, ViewGroup parent) {
			CarveoutHolder holder;

			// A new row is inflated and its four child views are looked up once, then kept in the
			// tag; recycled rows take the holder back from the tag.
			if (view == null) {
				view = LayoutInflater.from(mActivity).inflate(R.layout.custom_activity_careoutitem, null);

				holder = new CarveoutHolder();
				holder.imgCarveOut = (ImageView) view.findViewById(R.id.cac_imgcarveout);
				holder.txtCarveOutName = (TextView) view.findViewById(R.id.cac_txtcarveoutname);
				holder.txtCarveOutDesc = (TextView) view.findViewById(R.id.cac_txtcarveoutdesc);
				holder.txtCarveOutCount = (TextView) view.findViewById(R.id.cac_txtcarveoutcount);

				view.setTag(holder);
			} else {
				holder = (CarveoutHolder) view.getTag();
			}

			final HomeActivityInfo.CarveOut info = getItem(pos);
			imageLoader.displayImage(info.upyunUrl, holder.imgCarveOut, imageOptions);
			holder.txtCarveOutName.setText(info.name);
			holder.txtCarveOutDesc.setText(info.description);
			holder.txtCarveOutCount.setText(info.activityCount + "人参与");

			// The listener is set on every bind, because a recycled row may now show a different
			// item and must open that item.
			view.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(mActivity, Register_ServiceContract.class);
					intent.putExtra("title", info.name);
					// Advert type 0 always sends kind 0, but rows send their own actType.
					intent.putExtra("kind", info.actType);
					intent.putExtra("id", info.id);
					startActivity(intent);
				}
			});

			return view;
		}

	}

	static class CarveoutHolder {
		ImageView imgCarveOut;
		TextView txtCarveOutName;
		TextView txtCarveOutDesc;
		TextView txtCarveOutCount;
	}

}
