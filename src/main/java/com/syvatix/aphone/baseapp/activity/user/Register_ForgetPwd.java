/*
 * Change-password screen. The submit button checks the three fields in a fixed order, shows only
 * the first problem it finds, and calls doWork only when all checks pass. doWork sends the old and
 * new passwords through User.changePassword on the request queue. On success it shows a toast and
 * closes the screen; a failure shows the server's message and leaves the fields as typed.
 */
package com.syvatix.aphone.baseapp.activity.user;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.syvatix.aphone.baseapp.R;
import com.syvatix.aphone.baseapp.activity.ThreadActivity;
import com.syvatix.aphone.baseapp.common.entity.MessageBag;
import com.syvatix.aphone.baseapp.dao.user.User;
import com.syvatix.aphone.baseapp.net.HttpCallback;
import com.syvatix.aphone.baseapp.net.HttpItem;
import com.syvatix.aphone.baseapp.net.HttpQueue;
import com.syvatix.aphone.baseapp.util.Validater;

/**
 * 修改密码 (opened with "type" 1): the old password, and the new one twice.
 */
public class Register_ForgetPwd extends ThreadActivity {

	private EditText edtOld;
	private EditText edtNew;
	private EditText edtConfirm;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.register_forgetpwd);
		mHttpQueue = HttpQueue.getInstance();
		((TextView) findViewById(R.id.profile_txttitle)).setText("修改密码");
		findViewById(R.id.profile_btnreturn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				back();
			}
		});
		edtOld = (EditText) findViewById(R.id.pwd_edtold);
		edtNew = (EditText) findViewById(R.id.pwd_edtnew);
		edtConfirm = (EditText) findViewById(R.id.pwd_edtconfirm);
		findViewById(R.id.pwd_btnsubmit).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Only the new password's length and its match with the confirmation are checked
				// here; for the old password, the only test is Validater.isNull. The comparison is
				// an exact String.equals with no trimming, so "abc123 " and "abc123" count as
				// different.
				String password = edtNew.getText().toString();
				if (Validater.isNull(edtOld.getText().toString()))
					tipMessage("请输入原密码");
				else if (!Validater.isValidLength(password, 6, 16))
					tipMessage("新密码须为6到16位");
				else if (!password.equals(edtConfirm.getText().toString()))
					tipMessage("两次输入的新密码不一致");
				else
					doWork();
			}
		});
	}

	@Override
	public void doWork() {
		// Both passwords are read into finals before the request is queued, because the anonymous
		// callback can capture only final locals. It therefore sends what was in the fields at the
		// moment of submit.
		final String oldPassword = edtOld.getText().toString();
		final String newPassword = edtNew.getText().toString();
		showProgressDialog("提交中...");
		final HttpItem item = new HttpItem();
		item.callback = new HttpCallback() {
			@SuppressWarnings("rawtypes")
			@Override
			public MessageBag get() {
				// The old and new passwords go to changePassword in that order.
				return new User().changePassword(oldPassword, newPassword);
			}

			@Override
			public void update() {
				updateProgressDialog();
				if (!item.msgBag.isOk) {
					tipMessage(item.msgBag);
				} else {
					toastMessage("修改密码成功");
					// The screen closes only after a successful change; after an error it stays
					// open so the user can correct the input and submit again.
					finish();
				}
			}
		};
		mHttpQueue.download(item);
	}
}
