/*
 * Shows the signed-in user's certification details. onCreate builds the screen, wires the return
 * button and starts doWork. doWork queues a request whose callback fetches the certificate through
 * User and then writes the status, real name and ID number into a single text view.
 */
package com.syvatix.aphone.baseapp.activity.user;

import org.json.JSONObject;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.syvatix.aphone.baseapp.R;
import com.syvatix.aphone.baseapp.activity.ThreadActivity;
import com.syvatix.aphone.baseapp.common.entity.MessageBag;
import com.syvatix.aphone.baseapp.dao.user.User;
import com.syvatix.aphone.baseapp.net.HttpCallback;
import com.syvatix.aphone.baseapp.net.HttpItem;
import com.syvatix.aphone.baseapp.net.HttpQueue;

/**
 * 认证结果: shows the signed-in user's certification as the server holds it.
 */
public class CertResult extends ThreadActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cert_result);
		mHttpQueue = HttpQueue.getInstance();
		((TextView) findViewById(R.id.profile_txttitle)).setText("认证信息");
		findViewById(R.id.profile_btnreturn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				back();
			}
		});
		doWork();
	}

	@Override
	public void doWork() {
		// The dialog opened here is closed by updateProgressDialog in update, on success and on
		// failure alike.
		showProgressDialog("加载中...");
		final HttpItem item = new HttpItem();
		item.callback = new HttpCallback() {
			@SuppressWarnings("rawtypes")
			@Override
			public MessageBag get() {
				// update reads the reply from item.msgBag rather than from this return value, so
				// it relies on the queue having stored this result there first.
				return new User().getCertInfo();
			}

			@Override
			public void update() {
				updateProgressDialog();
				if (!item.msgBag.isOk) {
					tipMessage(item.msgBag);
				} else {
					// On success the bag's item is taken to be the certificate's JSON object.
					// optString gives "" for a missing key, so a missing field shows as an empty
					// value rather than failing.
					JSONObject cert = (JSONObject) item.msgBag.item;
					((TextView) findViewById(R.id.cert_txtresult)).setText("认证状态：" + cert.optString("certInfo")
							+ "\n真实姓名：" + cert.optString("realName") + "\n身份证号：" + cert.optString("idCardNo"));
				}
			}
		};
		mHttpQueue.download(item);
	}
}
