/*
 * Checks that both fields hold text, then sends them through HttpQueue as one HttpItem. The item's
 * callback fetches User.login's result, then closes the progress dialog and either tips the
 * failure or finishes the screen. The click handler is the only check; doWork itself takes the
 * fields as already tested.
 */
package com.syvatix.aphone.baseapp.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.syvatix.aphone.baseapp.R;
import com.syvatix.aphone.baseapp.common.entity.MessageBag;
import com.syvatix.aphone.baseapp.dao.user.User;
import com.syvatix.aphone.baseapp.net.HttpCallback;
import com.syvatix.aphone.baseapp.net.HttpItem;
import com.syvatix.aphone.baseapp.net.HttpQueue;
import com.syvatix.aphone.baseapp.util.StrUtil;

/**
 * 登录: signs in with mobile and password; the user is then kept in UserInfo and the screen
 * closes.
 */
public class LoginActivity extends ThreadActivity {

	private EditText edtMobile;
	private EditText edtPassword;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.login);
		// ThreadActivity leaves mHttpQueue null, so it is fetched here; doWork would fail without
		// it.
		mHttpQueue = HttpQueue.getInstance();
		edtMobile = (EditText) findViewById(R.id.login_edtmobile);
		edtPassword = (EditText) findViewById(R.id.login_edtpassword);
		findViewById(R.id.login_btnreturn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				back();
			}
		});
		findViewById(R.id.login_btnlogin).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The emptiness test reads the untrimmed text, while doWork trims the mobile
				// before sending it.
				if (StrUtil.isEmpty(edtMobile.getText().toString()))
					tipMessage("请输入手机号");
				else if (StrUtil.isEmpty(edtPassword.getText().toString()))
					tipMessage("请输入密码");
				else
					doWork();
			}
		});
	}

	@Override
	public void doWork() {
		final String mobile = edtMobile.getText().toString().trim();
		// The mobile is trimmed but the password is sent exactly as typed, so spaces in it count.
		final String password = edtPassword.getText().toString();
		showProgressDialog("登录中...");
		final HttpItem item = new HttpItem();
		item.callback = new HttpCallback() {
			@SuppressWarnings("rawtypes")
			@Override
			public MessageBag get() {
				// update reads item.msgBag, which this code never assigns, so it relies on the
				// queue storing this result there before it calls update.
				return new User().login(mobile, password);
			}

			@Override
			public void update() {
				// The dialog closes on both outcomes; on failure the screen stays open with
				// msgBag's message so the user can try again.
				updateProgressDialog();
				if (!item.msgBag.isOk)
					tipMessage(item.msgBag);
				else
					back();
			}
		};
		mHttpQueue.download(item);
	}
}
