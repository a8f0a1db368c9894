/*
 * Converts a JSON array of custom market items into a new list, one instance per element, with
 * thumbnail URLs ready for display.
 */
package com.syvatix.aphone.baseapp.model.custom;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

//属于定制市场列表
public class CustomProductInfo {

	public String marketId;//定制市场ID
	public String customTopic;//主题
	public String authorName;//买手名称,
	public String description;//描述
	public String imgUrl;// 图地址

	public List<CustomProductInfo> valueOfParam(JSONArray parmJsonArray) throws JSONException {
		List<CustomProductInfo> arrItem = new ArrayList<CustomProductInfo>();
		for (int i = 0; i < parmJsonArray.length(); i++) {
			// The cast assumes every element is a JSON object; any other value throws
			// ClassCastException.
			JSONObject jsonItem = (JSONObject) parmJsonArray.get(i);
			CustomProductInfo customProductInfo = new CustomProductInfo();
			customProductInfo.marketId = jsonItem.optString("marketId");
			customProductInfo.customTopic = jsonItem.optString("customTopic");
			customProductInfo.authorName = jsonItem.optString("authorName");
			// Appends a fixed scale suffix: an imgUrl of p.jpg becomes p.jpg!s, and a missing one
			// becomes just !s.
			customProductInfo.imgUrl = jsonItem.optString("imgUrl") + "!" + "s";
			customProductInfo.description = jsonItem.optString("description");
			arrItem.add(customProductInfo);
		}
		return arrItem;
	}
}
