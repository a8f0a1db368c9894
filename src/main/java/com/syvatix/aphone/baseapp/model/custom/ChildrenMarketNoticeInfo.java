/*
 * Reads a notice's remark text and detail image URL from JSON into the receiver; either key, if
 * absent, yields an empty string.
 */
package com.syvatix.aphone.baseapp.model.custom;

import org.json.JSONException;
import org.json.JSONObject;

public class ChildrenMarketNoticeInfo {
	public String remark;//文案
	public String flowGraphicUrl;//细节图
	
	public ChildrenMarketNoticeInfo valueOfParam(JSONObject parmJsonObject) throws JSONException {
		remark = parmJsonObject.optString("remark");
		flowGraphicUrl = parmJsonObject.optString("flowGraphicUrl");
		return this;
	}
}
