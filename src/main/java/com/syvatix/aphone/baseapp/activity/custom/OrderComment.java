/*
 * Shows the order id from the intent and posts the typed comment for that order through
 * Order.comment on the HttpQueue. On success it toasts, sets RESULT_OK and goes back. On failure
 * it shows the message and stays open, so the user can try again.
 */
package com.syvatix.aphone.baseapp.activity.custom;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.syvatix.aphone.baseapp.R;
import com.syvatix.aphone.baseapp.activity.ThreadActivity;
import com.syvatix.aphone.baseapp.common.entity.MessageBag;
import com.syvatix.aphone.baseapp.dao.custom.Order;
import com.syvatix.aphone.baseapp.net.HttpCallback;
import com.syvatix.aphone.baseapp.net.HttpItem;
import com.syvatix.aphone.baseapp.net.HttpQueue;

/**
 * 评价订单: opened from OrderStory with "customOrderId"; posts the text through Order.comment and
 * goes back with RESULT_OK.
 */
public class OrderComment extends ThreadActivity {

	private String customOrderId;
	private EditText edtContent;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.custom_order_comment);
		mHttpQueue = HttpQueue.getInstance();
		customOrderId = getIntent().getStringExtra("customOrderId");
		((TextView) findViewById(R.id.oc_txtorder)).setText("订单号: " + customOrderId);
		edtContent = (EditText) findViewById(R.id.oc_edtcontent);
		findViewById(R.id.oc_btnreturn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				back();
			}
		});
		findViewById(R.id.oc_btnsubmit).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				doWork();
			}
		});
	}

	@Override
	public void doWork() {
		showProgressDialog("");
		// The text is read when the button is pressed, before the request is queued, so later
		// typing does not change what this request sends.
		final String content = edtContent.getText().toString().trim();
		final HttpItem item = new HttpItem();
		item.callback = new HttpCallback() {
			@Override
			public MessageBag get() {
				return Order.getInstance().comment(customOrderId, content, 1);
			}

			@Override
			public void update() {
				updateProgressDialog();
				if (!item.msgBag.isOk) {
					tipMessage(item.msgBag);
				} else {
					toastMessage("评价成功");
					// The result is set before leaving so the opener receives RESULT_OK when this
					// screen closes.
					setResult(RESULT_OK);
					back();
				}
			}
		};
		mHttpQueue.download(item);
	}
}
