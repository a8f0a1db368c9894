/*
 * Shows a fixed title, a back button, and the signed-in user's real name with the user number on
 * the line below, both read from UserInfo when the screen is created.
 */
package com.syvatix.aphone.baseapp.activity.more;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.syvatix.aphone.baseapp.R;
import com.syvatix.aphone.baseapp.activity.ThreadActivity;
import com.syvatix.aphone.baseapp.common.entity.UserInfo;

/**
 * 我的二维码名片: whose card it is (the signed-in user).
 */
public class More_MyCode extends ThreadActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.more_mycode);
		((TextView) findViewById(R.id.profile_txttitle)).setText("我的二维码名片");
		findViewById(R.id.profile_btnreturn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				back();
			}
		});
		((TextView) findViewById(R.id.mycode_txtuser)).setText(UserInfo.getRealName() + "\n用户号：" + UserInfo.getUserID());
	}
}
