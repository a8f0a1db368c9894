/*
 * Reuses the share fields for an advert: adName becomes topic, adUrl becomes imgUrl and adShowUrl
 * becomes url, while content is never set here.
 */
package com.syvatix.aphone.baseapp.model.circlemarket;

import com.syvatix.aphone.baseapp.model.custom.OrderShare;

import org.json.JSONException;
import org.json.JSONObject;

public class AdvertInfo extends OrderShare{
	public AdvertInfo valueOf(JSONObject parmJsonObject) throws JSONException {
		if (parmJsonObject == null) {
			return null;
		}
		
		this.topic = parmJsonObject.optString("adName");
		this.imgUrl = parmJsonObject.optString("adUrl");
		this.url= parmJsonObject.optString("adShowUrl");
		return this;
	}

}
