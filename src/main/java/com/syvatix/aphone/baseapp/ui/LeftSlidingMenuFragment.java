/*
 * Builds the sliding menu from ENTRIES and routes each choice by its index. Entries 0 to 3 and the
 * personal page are content pages, made once in content() and handed to the host's switchContent,
 * so the host must be MainActivity. Entries after ENTRY_PERSONAL start the matching activity in
 * SCREENS. The personal page can be reached from its list entry or by tapping the user name, and a
 * signed-out user (user id 0) is sent to LoginActivity instead. The name is refreshed in onResume,
 * so it changes after returning from login.
 */
package com.syvatix.aphone.baseapp.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.syvatix.aphone.baseapp.R;
import com.syvatix.aphone.baseapp.activity.LoginActivity;
import com.syvatix.aphone.baseapp.activity.MainActivity;
import com.syvatix.aphone.baseapp.activity.custom.ChilderensBazaar;
import com.syvatix.aphone.baseapp.activity.custom.CompetitionPaintActivity;
import com.syvatix.aphone.baseapp.common.entity.UserInfo;
import com.syvatix.aphone.baseapp.ui.custom.ActivityZoneFragment;
import com.syvatix.aphone.baseapp.ui.custom.HomeActivityFragment;
import com.syvatix.aphone.baseapp.ui.custom.HomeFragment;
import com.syvatix.aphone.baseapp.ui.custom.ShoppingMallFragment;

/**
 * MainActivity's sliding menu: shows who is signed in, switches the content between the home,
 * mall, activity, activity zone and personal information pages, and starts the children's market
 * and painting competition screens.
 */
public class LeftSlidingMenuFragment extends Fragment {

	/** The entries, in the order that content(int) knows them. */
	public static final String[] ENTRIES = { "首页", "商城", "活动", "活动专区", "个人资料", "儿童市场", "绘画比赛" };
	/**
	 * The personal page's index in ENTRIES; higher indexes map to SCREENS.
	 */
	private static final int ENTRY_PERSONAL = 4;
	/** The screens that the entries after the personal page start. */
	private static final Class<?>[] SCREENS = { ChilderensBazaar.class, CompetitionPaintActivity.class };

	/** Each entry's page, made when first shown and kept, so it comes back as it was left. */
	private final Fragment[] pages = new Fragment[ENTRIES.length];
	/**
	 * Shows the signed-in name; tapping it opens the personal page.
	 */
	private TextView txtUser;

	/** 未读聊天消息总数: the chat service is a stand-in that keeps no conversations. */
	public static int getUnreadMsgCountTotal() {
		return 0;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.left_sliding_menu, container, false);
		txtUser = (TextView) view.findViewById(R.id.left_menu_txtuser);
		txtUser.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				choose(ENTRY_PERSONAL);
			}
		});
		ListView list = (ListView) view.findViewById(R.id.left_menu_list);
		// The adapter position equals the index into ENTRIES, which choose() relies on.
		list.setAdapter(new ArrayAdapter<String>(getActivity(), R.layout.left_menu_item, ENTRIES));
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
				choose(position);
			}
		});
		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Refreshes the name every time the menu comes back, for example after LoginActivity
		// closes.
		showUser();
	}

	public void showUser() {
		// A user id of 0 means nobody is signed in.
		txtUser.setText(UserInfo.getUserID() == 0 ? "未登录" : UserInfo.getRealName());
	}

	/** Shows the entry's page or starts its screen; the personal page asks for a login first. */
	public void choose(int entry) {
		if (entry > ENTRY_PERSONAL) {
			// Entry 5 gives SCREENS[0], ChilderensBazaar, and entry 6 gives SCREENS[1],
			// CompetitionPaintActivity; a new entry here needs a new SCREENS element in the same
			// order.
			startActivity(new Intent(getActivity(), SCREENS[entry - ENTRY_PERSONAL - 1]));
			return;
		}
		if (entry == ENTRY_PERSONAL && UserInfo.getUserID() == 0) {
			startActivity(new Intent(getActivity(), LoginActivity.class));
			return;
		}
		((MainActivity) getActivity()).switchContent(content(entry));
	}

	/**
	 * Entries 0 to 3 get their own pages and 4 gets PersonalInformationFragment; choose() never
	 * passes a higher index.
	 */
	public Fragment content(int entry) {
		if (pages[entry] == null) {
			pages[entry] = entry == 0 ? new HomeFragment() : entry == 1 ? new ShoppingMallFragment() : entry == 2 ? new HomeActivityFragment() : entry == 3 ? new ActivityZoneFragment() : new PersonalInformationFragment();
		}
		return pages[entry];
	}
}
