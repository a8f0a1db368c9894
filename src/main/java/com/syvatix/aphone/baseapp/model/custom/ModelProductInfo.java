/*
 * Parses the product rows of an order under confirmation from a JSON array, one new object per
 * element.
 */
package com.syvatix.aphone.baseapp.model.custom;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One product row of an order being confirmed: the quote (csqId), the style picture (cpId), the
 * quantity and what to show. Its public fields are also the JSON that the confirm request sends.
 */
public class ModelProductInfo {
	/**
	 * Strings start empty and quantity at 0, so a row built in code has no null fields.
	 */
	public String imgProductUrl = "";
	public String csqId = "";
	public String cpId = "";
	public String standardStr = "";
	public int quantity;

	/**
	 * Returns a fresh list; this instance is not changed.
	 */
	public List<ModelProductInfo> valueOfParam(JSONArray array) throws JSONException {
		List<ModelProductInfo> list = new ArrayList<ModelProductInfo>();
		for (int i = 0; i < array.length(); i++) {
			JSONObject json = array.getJSONObject(i);
			ModelProductInfo info = new ModelProductInfo();
			info.imgProductUrl = json.optString("imgProductUrl");
			info.csqId = json.optString("csqId");
			info.cpId = json.optString("cpId");
			info.standardStr = json.optString("standardStr");
			// A missing or non-numeric quantity reads as 0.
			info.quantity = json.optInt("quantity");
			list.add(info);
		}
		return list;
	}
}
