/*
 * Hosts a three-page pager (mall, custom, mine) that is driven by radio buttons and starts on the
 * custom page, along with a menu button and a notice button that carries a badge. The notice
 * button and the mine tab check the cached userId and send a user whose id is 0 to LoginActivity.
 * onResume refreshes that cache and the badge. clickPosition remembers the last tab opened, so a
 * refused mine click can restore the previous checks.
 */
package com.syvatix.aphone.baseapp.ui.custom;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.PagerAdapter;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RadioButton;

import com.syvatix.aphone.baseapp.R;
import com.syvatix.aphone.baseapp.activity.LoginActivity;
import com.syvatix.aphone.baseapp.activity.MainActivity;
import com.syvatix.aphone.baseapp.activity.circlemarket.NoticeIndex;
import com.syvatix.aphone.baseapp.common.entity.UserInfo;
import com.syvatix.aphone.baseapp.customview.ShopViewPager;
import com.syvatix.aphone.baseapp.ui.LeftSlidingMenuFragment;
import com.syvatix.aphone.baseapp.ui.ThreadFragment;
import com.readystatesoftware.viewbadger.BadgeView;

public class HomeFragment extends ThreadFragment {

	public static final int TAB_MALL = 0;
	public static final int TAB_CUSTOM = 1;
	public static final int TAB_MINE = 2;

	private View view;
	private ImageButton btnMenu;
	private ImageButton boxNotice;
	private RadioButton rbMall;
	private RadioButton rbCustom;
	private RadioButton rbMine;
	private RadioButton rbPlaceHolder;
	private ShopViewPager viewPager;

	private FragmentAdapter adapter;
	private long userId = 0;

	/**
	 * The field is static so that refreshNewsCount and clearBadge can be called without an
	 * instance. It stays null until initView runs, and both methods check for that.
	 */
	private static BadgeView badgeForNotice;
	/**
	 * Last tab opened through a button, using the TAB_ values. It starts at the initial custom
	 * tab. The mine tab sets it only when a user is logged in.
	 */
	private int clickPosition = TAB_CUSTOM;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		if (view == null) {
			view = inflater.inflate(R.layout.ui_custom_home, container, false);
			initView();
			setListener();
			initData();
		}
		// 复用已创建的视图，先从旧父容器中移除
		ViewGroup parent = (ViewGroup) view.getParent();
		if (parent != null) {
			parent.removeView(view);
		}
		return view;
	}

	private void initView() {
		btnMenu = (ImageButton) view.findViewById(R.id.ui_custom_home_btnmenu);
		boxNotice = (ImageButton) view.findViewById(R.id.ui_custom_home_btnnotice);
		badgeForNotice = new BadgeView(getActivity(), boxNotice);
		badgeForNotice.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
		viewPager = (ShopViewPager) view.findViewById(R.id.ui_custom_home_viewpager);
		rbMall = (RadioButton) view.findViewById(R.id.ui_custom_home_rb_mall);
		rbPlaceHolder = (RadioButton) view.findViewById(R.id.rb_placeholder);
		rbCustom = (RadioButton) view.findViewById(R.id.ui_custom_home_rb_custom);
		rbMine = (RadioButton) view.findViewById(R.id.ui_custom_home_rb_mine);
	}

	private void initData() {
		// userId is a snapshot that changes only here and in onResume, so a login finished in
		// LoginActivity is seen once this fragment resumes.
		userId = UserInfo.getUserID();

		// support-v4 r7 has no child fragment manager: the pages live in the activity's.
		adapter = new FragmentAdapter(getFragmentManager());
		viewPager.setAdapter(adapter);
		// Starting on TAB_CUSTOM matches the initial clickPosition and the rbCustom check set just
		// below.
		viewPager.setCurrentItem(TAB_CUSTOM);

		rbCustom.setChecked(true);
		adapter.notifyDataSetChanged();
	}

	private void setListener() {
		btnMenu.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				MainActivity.openOrClose();
			}
		});
		boxNotice.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (userId == 0) {
					Intent intent = new Intent(getActivity(), LoginActivity.class);
					startActivity(intent);
				} else {
					startActivity(new Intent(getActivity(), NoticeIndex.class));
				}
			}
		});

		rbMall.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				clickPosition = TAB_MALL;
				viewPager.setCurrentItem(TAB_MALL);
				// getItemPosition reports POSITION_NONE for every page, so notifyDataSetChanged
				// makes the pager drop and re-add its pages.
				adapter.notifyDataSetChanged();
				rbCustom.setChecked(false);
				rbMall.setChecked(true);
			}
		});
		rbCustom.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				clickPosition = TAB_CUSTOM;
				viewPager.setCurrentItem(TAB_CUSTOM);
				adapter.notifyDataSetChanged();
				rbCustom.setChecked(true);
				// rbPlaceHolder is checked along with rbCustom here and in the refused mine click,
				// the two places that select the custom tab.
				rbPlaceHolder.setChecked(true);
			}
		});
		rbMine.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 未登录时恢复原来的选中状态并跳转登录
				if (userId == 0) {
					// When clickPosition is TAB_MINE, neither branch runs, and the checks stay as
					// the click left them before login opens.
					if (clickPosition == TAB_MALL) {
						rbMall.setChecked(true);
						rbCustom.setChecked(false);
						rbMine.setChecked(false);
					}
					if (clickPosition == TAB_CUSTOM) {
						rbCustom.setChecked(true);
						rbPlaceHolder.setChecked(true);
					}
					Intent intent = new Intent(getActivity(), LoginActivity.class);
					startActivity(intent);
				} else {
					clickPosition = TAB_MINE;
					viewPager.setCurrentItem(TAB_MINE);
					adapter.notifyDataSetChanged();
					rbCustom.setChecked(false);
					rbMine.setChecked(true);
				}
			}
		});
	}

	public static void refreshNewsCount() {
		// The badge shows a fixed "..." when either count is nonzero. This method never hides it;
		// only clearBadge does.
		if (badgeForNotice != null && (UserInfo.getNoun() != 0 || LeftSlidingMenuFragment.getUnreadMsgCountTotal() != 0)) {
			badgeForNotice.setText("...");
			badgeForNotice.show();
		}
	}

	public static void clearBadge() {
		// The stored count is zeroed too, so a later refreshNewsCount shows the badge only if the
		// unread message total is nonzero or the count is set again.
		UserInfo.setNoun(0);
		if (badgeForNotice != null) {
			badgeForNotice.setText("");
			badgeForNotice.hide();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		refreshNewsCount();
		if (userId != UserInfo.getUserID()) {
			userId = UserInfo.getUserID();
		}
	}

	class FragmentAdapter extends FragmentPagerAdapter {

		/**
		 * TAB_COUNT matches the three TAB_ constants, which run from 0 to 2.
		 */
		public static final int TAB_COUNT = 3;

		public FragmentAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int position) {
			// Any position other than TAB_MALL and TAB_CUSTOM, which means TAB_MINE, gets a
			// MineFragment, and each call creates a new fragment.
			return position == TAB_MALL ? new ChildrenMarketFragment() : position == TAB_CUSTOM ? new GoToCustomFragment() : new MineFragment();
		}

		@Override
		public int getCount() {
			return TAB_COUNT;
		}

		@Override
		public int getItemPosition(Object object) {
			return PagerAdapter.POSITION_NONE;
		}

	}

}
