/*
 * Opens by fetching the order's payment information and shows its subject, the amount due and the
 * user's balance. The balance button pays the same order id from the balance. Both requests go
 * through doWork, with isPay choosing which one is sent. After a successful payment the screen
 * returns RESULT_OK with status 1 and closes. The other two pay buttons share one handler that
 * sends nothing and only reports that the order is still unpaid.
 */
package com.syvatix.aphone.baseapp.activity.custom;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.syvatix.aphone.baseapp.R;
import com.syvatix.aphone.baseapp.activity.ThreadActivity;
import com.syvatix.aphone.baseapp.common.entity.MessageBag;
import com.syvatix.aphone.baseapp.model.custom.PayOrderInfo;
import com.syvatix.aphone.baseapp.net.HttpCallback;
import com.syvatix.aphone.baseapp.net.HttpItem;
import com.syvatix.aphone.baseapp.net.HttpQueue;
import com.syvatix.aphone.baseapp.util.GeneralUtil;

/**
 * 支付订单 (opened with customOrderId): shows the order's amount and the user's balance
 * (getPayList) and pays from the balance (balancePay); once paid it returns RESULT_OK with
 * "status" (the payment status: 1 paid). The outside channels are a billing stand-in that answers
 * unpaid.
 */
public class OrderPay extends ThreadActivity {

	private String customOrderId;
	private TextView txtSubject;
	private TextView txtAmount;
	private TextView txtBalance;
	/** Which request doWork sends: the pay information, or the balance payment. */
	private boolean isPay = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.order_pay);
		customOrderId = getIntent().getStringExtra("customOrderId");
		txtSubject = (TextView) findViewById(R.id.pay_txtsubject);
		txtAmount = (TextView) findViewById(R.id.pay_txtamount);
		txtBalance = (TextView) findViewById(R.id.pay_txtbalance);
		findViewById(R.id.pay_btnreturn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				back();
			}
		});
		findViewById(R.id.pay_btnbalance).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// isPay is never set back to false, so every doWork from here on sends the payment
				// rather than reloading the information.
				isPay = true;
				doWork();
			}
		});
		// Billing stand-in: the outside channels are not rebuilt, so they answer unpaid.
		View.OnClickListener channel = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				tipMessage("支付未完成，订单仍为待付款");
			}
		};
		findViewById(R.id.pay_btnalipay).setOnClickListener(channel);
		findViewById(R.id.pay_btnweixin).setOnClickListener(channel);
		mHttpQueue = HttpQueue.getInstance();
		// This first call runs with isPay still false, so it loads the amounts.
		doWork();
	}

	@Override
	public void doWork() {
		showProgressDialog("...");
		// Copied so the request and the handling of its answer agree on the kind, even if isPay
		// changes while the request is in flight.
		final boolean pay = isPay;
		final HttpItem item = new HttpItem();
		item.callback = new HttpCallback() {
			@Override
			public void update() {
				updateProgressDialog();
				if (!item.msgBag.isOk) {
					tipMessage(item.msgBag);
				} else if (pay) {
					toastMessage("支付成功");
					Intent it = new Intent();
					it.putExtra("status", 1);
					setResult(RESULT_OK, it);
					finish();
				} else {
					// Only the information answer is read for an item; the payment answer is
					// checked only through isOk.
					PayOrderInfo info = (PayOrderInfo) item.msgBag.item;
					txtSubject.setText(info.subject);
					txtAmount.setText("应付金额：￥" + GeneralUtil.doubleDeal(info.totalAmount));
					txtBalance.setText("账户余额：￥" + GeneralUtil.doubleDeal(info.balance));
				}
			}

			@Override
			public MessageBag get() {
				com.syvatix.aphone.baseapp.dao.custom.OrderConfirm dao = com.syvatix.aphone.baseapp.dao.custom.OrderConfirm
						.getInstance();
				return pay ? dao.balancePay(customOrderId) : dao.getPayList(customOrderId);
			}
		};
		mHttpQueue.download(item);
	}
}
