/*
 * Opens the children's market by placing a ChildrenMarketFragment into content_frame on a screen
 * with no title bar. The fragment receives withReturn set to true in its arguments.
 */
package com.syvatix.aphone.baseapp.activity.custom;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Window;

import com.syvatix.aphone.baseapp.R;
import com.syvatix.aphone.baseapp.activity.ThreadActivity;
import com.syvatix.aphone.baseapp.ui.custom.ChildrenMarketFragment;

//儿童市场
public class ChilderensBazaar extends ThreadActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The no-title feature has to be requested before setContentView, or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.content_frame);
		initView();
	}	
	private void initView()
	{
		Fragment mContent = new ChildrenMarketFragment();
		Bundle bundle = new Bundle();  
		bundle.putBoolean("withReturn", true);
		mContent.setArguments(bundle);
		getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, mContent).commit();
	}
}
