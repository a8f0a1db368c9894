package com.syvatix.aphone.baseapp.ui;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * TEMPORARY (issue 3): shows the name of a page whose own fragment does not compile yet. Used only
 * in LeftSlidingMenuFragment.content and HomeFragment.FragmentAdapter.getItem; delete it once both
 * name the real classes.
 */
public class PlaceholderFragment extends ThreadFragment {

	public static PlaceholderFragment of(String name) {
		PlaceholderFragment fragment = new PlaceholderFragment();
		Bundle args = new Bundle();
		args.putString("name", name);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		TextView text = new TextView(getActivity());
		text.setGravity(Gravity.CENTER);
		text.setTextSize(20);
		text.setText(getArguments().getString("name"));
		return text;
	}
}
