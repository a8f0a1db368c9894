/*
 * Converts a JSON array of transaction records into a list, each with buyer name, pay time, order
 * lines, amount, count, income and remark. One shared OrderDetail instance parses the order lines
 * of every record.
 */
package com.syvatix.aphone.baseapp.model.custom;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TransactionRecordsInfo {

	public String userName = "";
	public String payTime = "";
	public List<OrderDetail> details = new ArrayList<OrderDetail>();
	public double orderProductAmount = 0;
	public int orderProductCount = 0;
	public double income = 0;
	public String remark = "";

	public List<TransactionRecordsInfo> valueOfParam(JSONArray array) throws JSONException {
		List<TransactionRecordsInfo> recordsInfos = new ArrayList<TransactionRecordsInfo>();
		// A null array gives an empty list.
		if (array != null) {
			// Reusing one instance works because OrderDetail.valueOfParam returns a new list on
			// each call and leaves the instance's fields alone.
			OrderDetail orderDetail = new OrderDetail();

			for (int i = 0; i < array.length(); i++) {
				JSONObject _object = (JSONObject) array.get(i);

				TransactionRecordsInfo _item = new TransactionRecordsInfo();

				_item.userName = _object.optString("userName");

				_item.payTime = _object.optString("payTime");

				_item.details = orderDetail.valueOfParam(_object.optJSONArray("orderDetailList"));

				// optDouble replaces the initial 0 with NaN when the key is missing; missing
				// strings become "".
				_item.orderProductAmount = _object.optDouble("orderProductAmount");

				_item.orderProductCount = _object.optInt("orderProductCount");

				_item.income = _object.optDouble("income");

				_item.remark = _object.optString("remark");
				recordsInfos.add(_item);
			}

		}
		return recordsInfos;
	}

}
