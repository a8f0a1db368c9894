/*
 * Shows whether a review is pending (certStatus 0) or the user is not certified, and takes a real
 * name and an ID card number. It sends both through User.certApply on the HttpQueue. Both fields
 * must be filled before anything is sent. On success the screen toasts, sets RESULT_OK and closes;
 * on failure it shows the message and stays open.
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
 * 个人认证申请: opened with "certStatus" (0 = under review) for result; sends the real name and
 * ID card number and returns RESULT_OK once the application is in.
 */
public class CertApply extends ThreadActivity {

	private EditText edtRealName;
	private EditText edtIdCard;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cert_apply);
		mHttpQueue = HttpQueue.getInstance();
		((TextView) findViewById(R.id.profile_txttitle)).setText("个人认证");
		findViewById(R.id.profile_btnreturn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				back();
			}
		});
		((TextView) findViewById(R.id.cert_txtstatus)).setText(
				getIntent().getIntExtra("certStatus", -1) == 0 ? "认证审核中，可重新提交" : "未认证");
		edtRealName = (EditText) findViewById(R.id.cert_edtrealname);
		edtIdCard = (EditText) findViewById(R.id.cert_edtidcard);
		findViewById(R.id.cert_btnsubmit).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The checks look at the untrimmed text, while doWork sends the trimmed text. They
				// run in order, so only the first missing field is reported.
				if (Validater.isNull(edtRealName.getText().toString()))
					tipMessage("请输入真实姓名");
				else if (Validater.isNull(edtIdCard.getText().toString()))
					tipMessage("请输入身份证号");
				else
					doWork();
			}
		});
	}

	@Override
	public void doWork() {
		// The values are read and captured as finals before the request is queued, so it sends
		// exactly what was on screen at submit time.
		final String realName = edtRealName.getText().toString().trim();
		final String idCard = edtIdCard.getText().toString().trim();
		showProgressDialog("提交中...");
		final HttpItem item = new HttpItem();
		item.callback = new HttpCallback() {
			@SuppressWarnings("rawtypes")
			@Override
			public MessageBag get() {
				return new User().certApply(realName, idCard);
			}

			@Override
			public void update() {
				updateProgressDialog();
				if (!item.msgBag.isOk) {
					tipMessage(item.msgBag);
				} else {
					toastMessage("认证申请已提交");
					setResult(RESULT_OK);
					finish();
				}
			}
		};
		mHttpQueue.download(item);
	}
}
