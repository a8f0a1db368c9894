/*
 * Copies title, description, imgUrl and showUrl into the inherited topic, content, imgUrl and url
 * share fields; null input returns null, and any absent key becomes an empty string.
 */
package com.syvatix.aphone.baseapp.model.activityarea;

import com.syvatix.aphone.baseapp.model.custom.OrderShare;

import org.json.JSONException;
import org.json.JSONObject;

public class SharePaintInfo extends OrderShare{
	public SharePaintInfo valueOf(JSONObject parmJsonObject) throws JSONException {
		if (parmJsonObject == null) {
			return null;
		}
		
		this.topic = parmJsonObject.optString("title");
		this.content = parmJsonObject.optString("description");
		this.imgUrl = parmJsonObject.optString("imgUrl");
		this.url= parmJsonObject.optString("showUrl");
		return this;
	}

}
