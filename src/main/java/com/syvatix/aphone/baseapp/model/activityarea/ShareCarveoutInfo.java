/*
 * Copies description, imgUrl and showUrl from a share payload into the inherited content, imgUrl
 * and url fields and leaves topic untouched; null input returns null.
 */
package com.syvatix.aphone.baseapp.model.activityarea;

import com.syvatix.aphone.baseapp.model.custom.OrderShare;

import org.json.JSONException;
import org.json.JSONObject;

public class ShareCarveoutInfo extends OrderShare{
	public ShareCarveoutInfo valueOf(JSONObject parmJsonObject) throws JSONException {
		if (parmJsonObject == null) {
			return null;
		}
		
		this.content = parmJsonObject.optString("description");
		this.imgUrl = parmJsonObject.optString("imgUrl");
		this.url= parmJsonObject.optString("showUrl");
		return this;
	}

}
