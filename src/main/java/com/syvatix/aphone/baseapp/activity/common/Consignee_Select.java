/*
 * Requests the address list once on creation, keeps the returned JSONArray, and builds one text
 * row per address in the same order, so a tapped position indexes straight into that array. The id
 * passed in decides which row is checked. A tap sends the tapped address back and closes the
 * screen.
 */
package com.syvatix.aphone.baseapp.activity.common;

import java.util.ArrayList;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.syvatix.aphone.baseapp.R;
import com.syvatix.aphone.baseapp.activity.ThreadActivity;
import com.syvatix.aphone.baseapp.common.Log;
import com.syvatix.aphone.baseapp.common.constant.ApiPath;
import com.syvatix.aphone.baseapp.common.entity.JsonBag;
import com.syvatix.aphone.baseapp.common.entity.MessageBag;
import com.syvatix.aphone.baseapp.dao.BaseAPI;
import com.syvatix.aphone.baseapp.dao.HttpUtil;
import com.syvatix.aphone.baseapp.net.HttpCallback;
import com.syvatix.aphone.baseapp.net.HttpItem;
import com.syvatix.aphone.baseapp.net.HttpQueue;
import com.syvatix.aphone.baseapp.util.JsonParser;

/**
 * 选择收货地址 (opened with consigneeId): lists the user's addresses with the one in use checked; a
 * tap returns RESULT_OK with consigneeId, consigneeName, consigneeMobile and consigneeAddress.
 */
public class Consignee_Select extends ThreadActivity {

	private ListView list;
	/**
	 * Null until the first reply arrives; row i always stands for element i.
	 */
	private JSONArray consignees;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.consignee_select);
		list = (ListView) findViewById(R.id.consignee_list);
		findViewById(R.id.consignee_btnreturn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				back();
			}
		});
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// No adapter exists before the reply, so rows, and therefore taps, appear only
				// once consignees is filled.
				JSONObject consignee = consignees.optJSONObject(position);
				Intent data = new Intent();
				// optLong and optString give 0 or "" for missing keys instead of throwing.
				data.putExtra("consigneeId", consignee.optLong("id"));
				data.putExtra("consigneeName", consignee.optString("contactName"));
				data.putExtra("consigneeMobile", consignee.optString("contactMobile"));
				data.putExtra("consigneeAddress", consignee.optString("contactAddress"));
				setResult(RESULT_OK, data);
				finish();
			}
		});
		mHttpQueue = HttpQueue.getInstance();
		doWork();
	}

	@Override
	public void doWork() {
		showProgressDialog("...");
		final HttpItem item = new HttpItem();
		item.callback = new HttpCallback() {
			@Override
			public void update() {
				updateProgressDialog();
				if (!item.msgBag.isOk) {
					tipMessage(item.msgBag);
					return;
				}
				consignees = (JSONArray) item.msgBag.item;
				// A missing consigneeId reads as 0, so no row is checked unless some address has
				// id 0.
				long current = getIntent().getLongExtra("consigneeId", 0);
				ArrayList<String> rows = new ArrayList<String>();
				for (int i = 0; i < consignees.length(); i++) {
					JSONObject c = consignees.optJSONObject(i);
					rows.add(c.optString("contactName") + "  " + c.optString("contactMobile") + "\n"
							+ c.optString("contactAddress"));
				}
				list.setAdapter(new ArrayAdapter<String>(Consignee_Select.this,
						android.R.layout.simple_list_item_single_choice, rows));
				// Checks each row whose id matches and clears the rest.
				for (int i = 0; i < consignees.length(); i++)
					list.setItemChecked(i, consignees.optJSONObject(i).optLong("id") == current);
			}

			@Override
			public MessageBag get() {
				MessageBag<JSONArray> msgBag = new MessageBag<JSONArray>();
				try {
					// Sends the list request with an empty parameter list.
					JsonBag jsonBag = JsonParser.parseJson(HttpUtil.getString(ApiPath.URL_TRANSACTION_CONSIGNEE_LIST,
							new ArrayList<BasicNameValuePair>()));
					new BaseAPI().bagMap(msgBag, jsonBag);
					// The array is read only after a successful status; a reply without
					// consigneeList throws and lands in the catch.
					if (msgBag.isOk)
						msgBag.item = jsonBag.dataJson.getJSONArray("consigneeList");
				} catch (Exception ex) {
					Log.write(ex);
					// Every failure, parsing included, becomes one fixed message for update to
					// tip.
					msgBag.isOk = false;
					msgBag.message = "获取收货地址失败";
				}
				return msgBag;
			}
		};
		mHttpQueue.download(item);
	}
}
