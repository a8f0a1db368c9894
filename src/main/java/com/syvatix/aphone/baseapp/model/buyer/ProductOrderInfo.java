/*
 * Turns the order list array into ProductOrderInfo entries, kept in array order. Most fields are
 * optional, but id and status are required.
 */
package com.syvatix.aphone.baseapp.model.buyer;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A product order of the mall in the buyer's order list.
 */
public class ProductOrderInfo {
	public long id;
	public String productName = "";
	public String upyunUrl = "";
	public int quantity;
	public double totalAmount;
	public int status;
	public String statusStr = "";

	public static List<ProductOrderInfo> valueOfParam(JSONArray array) throws JSONException {
		List<ProductOrderInfo> list = new ArrayList<ProductOrderInfo>();
		for (int i = 0; i < array.length(); i++) {
			JSONObject json = array.getJSONObject(i);
			ProductOrderInfo info = new ProductOrderInfo();
			// getLong and getInt throw JSONException when id or status is missing, failing the
			// whole list. The other fields fall back to "" or 0.
			info.id = json.getLong("id");
			info.productName = json.optString("productName");
			info.upyunUrl = json.optString("upyunUrl");
			info.quantity = json.optInt("quantity");
			info.totalAmount = json.optDouble("totalAmount", 0);
			info.status = json.getInt("status");
			info.statusStr = json.optString("statusStr");
			list.add(info);
		}
		return list;
	}
}
