/*
 * Fetches the logistics record once on creation and fills three text views from its data object.
 * get builds a MessageBag from the parsed reply; update closes the progress dialog, then either
 * tips the failure or shows the fields.
 */
package com.syvatix.aphone.baseapp.activity.common;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

import com.syvatix.aphone.baseapp.R;
import com.syvatix.aphone.baseapp.activity.ThreadActivity;
import com.syvatix.aphone.baseapp.common.Log;
import com.syvatix.aphone.baseapp.common.constant.ApiPath;
import com.syvatix.aphone.baseapp.common.entity.JsonBag;
import com.syvatix.aphone.baseapp.common.entity.MessageBag;
import com.syvatix.aphone.baseapp.dao.HttpUtil;
import com.syvatix.aphone.baseapp.net.HttpCallback;
import com.syvatix.aphone.baseapp.net.HttpItem;
import com.syvatix.aphone.baseapp.net.HttpQueue;
import com.syvatix.aphone.baseapp.util.JsonParser;

/**
 * 物流详情: opened with "productOrderId" (long); shows the company, the waybill number and the
 * route that ApiPath.URL_LOGISTICS_QUERY_INFO gives.
 */
public class LogisticsQuery extends ThreadActivity {

	private long productOrderId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.logistics_query);
		mHttpQueue = HttpQueue.getInstance();
		// A missing extra reads as 0 and is still sent, as "0".
		productOrderId = getIntent().getLongExtra("productOrderId", 0);
		findViewById(R.id.lq_btnreturn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				back();
			}
		});
		doWork();
	}

	@Override
	public void doWork() {
		// The progress dialog shows no text while loading.
		showProgressDialog("");
		final HttpItem item = new HttpItem();
		item.callback = new HttpCallback() {
			@Override
			public MessageBag get() {
				MessageBag<JSONObject> msgBag = new MessageBag<JSONObject>();
				try {
					List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
					params.add(new BasicNameValuePair("productOrderId", Long.toString(productOrderId)));
					JsonBag jsonBag = JsonParser.parseJson(HttpUtil.getString(ApiPath.URL_LOGISTICS_QUERY_INFO, params));
					// The status and message come straight from the parsed reply. dataJson is
					// stored even on failure, but update returns before reading it.
					msgBag.isOk = jsonBag.isOk;
					msgBag.message = jsonBag.message;
					msgBag.item = jsonBag.dataJson;
				} catch (Exception ex) {
					Log.write(ex);
					msgBag.isOk = false;
					msgBag.message = "获取物流信息失败";
				}
				return msgBag;
			}

			@Override
			public void update() {
				updateProgressDialog();
				if (!item.msgBag.isOk) {
					tipMessage(item.msgBag);
					return;
				}
				// optString yields an empty string for a missing key, so a field absent from the
				// reply leaves its view blank instead of throwing.
				JSONObject info = (JSONObject) item.msgBag.item;
				((TextView) findViewById(R.id.lq_txtcompany)).setText(info.optString("logisticsCompany"));
				((TextView) findViewById(R.id.lq_txtnumber)).setText(info.optString("logisticsNumber"));
				((TextView) findViewById(R.id.lq_txtroutes)).setText(info.optString("logisticsRoutes"));
			}
		};
		mHttpQueue.download(item);
	}
}
